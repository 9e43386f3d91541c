/*
 * Holds the view tree of the create-hashtag autocomplete layout, whose root is itself a
 * CreateHashtagItemView. Callers get an instance through inflate or bind, and both paths end in
 * bind. bind casts the root and stores it twice: once as the private root and once as text.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateHashtagItemView;

public final class ViewAutocompleteCreateHashtagBinding implements ViewBinding {
  @NonNull
  private final CreateHashtagItemView rootView;

  /**
   * The same object as rootView, because bind passes one cast view for both arguments.
   */
  @NonNull
  public final CreateHashtagItemView text;

  private ViewAutocompleteCreateHashtagBinding(@NonNull CreateHashtagItemView rootView,
      @NonNull CreateHashtagItemView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CreateHashtagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteCreateHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteCreateHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from parent
    // without adding the view. Adding, when asked for, happens only on the next line, so the view
    // is attached at most once.
    View root = inflater.inflate(R.layout.view_autocomplete_create_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteCreateHashtagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CreateHashtagItemView text = (CreateHashtagItemView) rootView;

    return new ViewAutocompleteCreateHashtagBinding((CreateHashtagItemView) rootView, text);
  }
}
