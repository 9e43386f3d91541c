/*
 * Holds the view tree of the hashtag autocomplete layout, whose root is itself a HashtagItemView.
 * Both inflate overloads end in bind, which casts the root and exposes it through getRoot and
 * through the text field.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.HashtagItemView;

public final class ViewAutocompleteHashtagBinding implements ViewBinding {
  @NonNull
  private final HashtagItemView rootView;

  @NonNull
  public final HashtagItemView text;

  private ViewAutocompleteHashtagBinding(@NonNull HashtagItemView rootView,
      @NonNull HashtagItemView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public HashtagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root are not turned into layout
    // params; the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_autocomplete_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteHashtagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is of any other type, this cast throws ClassCastException, and text and
    // rootView are always the same object.
    HashtagItemView text = (HashtagItemView) rootView;

    return new ViewAutocompleteHashtagBinding((HashtagItemView) rootView, text);
  }
}
