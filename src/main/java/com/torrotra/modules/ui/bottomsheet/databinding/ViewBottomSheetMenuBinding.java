/*
 * Wraps the bottom sheet menu layout, whose root is a LinearLayout, and keeps a typed reference to
 * its title text. Both inflate overloads create the view without attaching it, optionally add it
 * to a parent, and then pass it to bind. bind finds the title or throws, naming the missing id.
 */
package com.torrotra.modules.ui.bottomsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.bottomsheet.R;

/**
 * The type View bottom sheet menu binding.
 */
public final class ViewBottomSheetMenuBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetMenuTitle;

  private ViewBottomSheetMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetMenuTitle) {
    this.rootView = rootView;
    this.bottomSheetMenuTitle = bottomSheetMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; adding the view is left to
    // the attachToParent branch, which expects parent to be non-null.
    View root = inflater.inflate(R.layout.view_bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottom_sheet_menu_title;
      TextView bottomSheetMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type ends in a
      // ClassCastException.
      return new ViewBottomSheetMenuBinding((LinearLayout) rootView, bottomSheetMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
