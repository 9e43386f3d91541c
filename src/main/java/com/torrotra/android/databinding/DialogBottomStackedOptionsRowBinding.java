/*
 * Gives typed access to the dialog_bottom_stacked_options_row layout: an icon, a text and a
 * checked image. Both inflate methods end in bind, which finds the three children by id in turn
 * and throws a NullPointerException naming the first one it cannot find. The private constructor
 * only runs once all three exist.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

/**
 * All fields are final, so one instance stays tied to one inflated row for its lifetime.
 */
public final class DialogBottomStackedOptionsRowBinding implements ViewBinding {
  /**
   * RelativeLayout root, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private DialogBottomStackedOptionsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checked, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.checked = checked;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomStackedOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomStackedOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the RelativeLayout itself and not parent.
    // Attaching through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_stacked_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomStackedOptionsRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    // Views are checked in the order checked, icon, text; with icon and text both missing, only
    // icon appears in the message.
    missingId: {
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogBottomStackedOptionsRowBinding((RelativeLayout) rootView, checked, icon,
          text);
    }
    // getResourceName gives the full name, such as package:id/text, so the message shows which
    // entry was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
