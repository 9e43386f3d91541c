/*
 * Wraps the view_autocomplete_cashtag layout, whose root is itself a CashtagItemView, so bind
 * looks up no children. Both the root and the text field refer to that one view.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.item.views.CashtagItemView;

public final class ViewAutocompleteCashtagBinding implements ViewBinding {
  @NonNull
  private final CashtagItemView rootView;

  /**
   * The same object as rootView; the layout has no separate child for it.
   */
  @NonNull
  public final CashtagItemView text;

  private ViewAutocompleteCashtagBinding(@NonNull CashtagItemView rootView,
      @NonNull CashtagItemView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CashtagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteCashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutocompleteCashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs to cast.
    View root = inflater.inflate(R.layout.view_autocomplete_cashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutocompleteCashtagBinding bind(@NonNull View rootView) {
    // The explicit null check gives a message naming the parameter; unlike the other bindings,
    // this one has no lookup that could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root is the only check on the layout: a root of another class throws
    // ClassCastException here.
    CashtagItemView text = (CashtagItemView) rootView;

    return new ViewAutocompleteCashtagBinding((CashtagItemView) rootView, text);
  }
}
