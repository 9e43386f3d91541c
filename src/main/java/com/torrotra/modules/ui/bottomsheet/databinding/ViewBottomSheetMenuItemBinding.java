/*
 * Wraps the bottom sheet menu item layout, whose whole root is a single TextView, so the binding
 * holds no child references. Both inflate overloads build the view unattached, optionally add it
 * to a parent, and pass it to bind.
 */
package com.torrotra.modules.ui.bottomsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.ui.bottomsheet.R;

/**
 * The type View bottom sheet menu item binding.
 */
public final class ViewBottomSheetMenuItemBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  private ViewBottomSheetMenuItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_sheet_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetMenuItemBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the TextView cast below,
    // which fails for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBottomSheetMenuItemBinding((TextView) rootView);
  }
}
