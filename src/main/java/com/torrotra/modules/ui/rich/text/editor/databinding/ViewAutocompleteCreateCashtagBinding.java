/*
 * Wraps the view_autocomplete_create_cashtag layout, whose root view is a CreateCashtagItemView.
 * With no children to find, bind only checks for null, casts the root and stores it twice, so
 * getRoot and text return the same view.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateCashtagItemView;

public final class ViewAutocompleteCreateCashtagBinding implements ViewBinding {
  @NonNull
  private final CreateCashtagItemView rootView;

  /**
   * Refers to the root itself, not to a child found by ID.
   */
  @NonNull
  public final CreateCashtagItemView text;

  private ViewAutocompleteCreateCashtagBinding(@NonNull CreateCashtagItemView rootView,
      @NonNull CreateCashtagItemView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CreateCashtagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteCreateCashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteCreateCashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; the view is attached below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_autocomplete_create_cashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteCreateCashtagBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message naming the parameter, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout; a root of another class throws ClassCastException.
    CreateCashtagItemView text = (CreateCashtagItemView) rootView;

    // The same reference is passed for both arguments, so the two fields cannot diverge.
    return new ViewAutocompleteCreateCashtagBinding((CreateCashtagItemView) rootView, text);
  }
}
