/*
 * Holds the view tree of the mention autocomplete layout, whose root is a MentionItemView with no
 * child fields. Inflating goes through bind, so getRoot returns that item view and nothing else.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView;

public final class ViewAutocompleteMentionBinding implements ViewBinding {
  @NonNull
  private final MentionItemView rootView;

  private ViewAutocompleteMentionBinding(@NonNull MentionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MentionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_autocomplete_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteMentionBinding bind(@NonNull View rootView) {
    // Rejects a null root at run time, because the NonNull annotation alone does not stop a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a MentionItemView.
    return new ViewAutocompleteMentionBinding((MentionItemView) rootView);
  }
}
