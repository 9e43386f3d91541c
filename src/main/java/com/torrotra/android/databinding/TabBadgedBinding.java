/*
 * Binds a badged tab layout to typed fields for its badge text, icon and label, with a
 * LinearLayout as root. Both inflate overloads funnel into bind after inflating the tab layout.
 * bind resolves the three children by id in turn and throws NullPointerException naming the first
 * one not found.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class TabBadgedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabBadge;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final AppCompatTextView tabLabel;

  private TabBadgedBinding(@NonNull LinearLayout rootView, @NonNull TextView tabBadge,
      @NonNull ImageView tabIcon, @NonNull AppCompatTextView tabLabel) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabIcon = tabIcon;
    this.tabLabel = tabLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBadgedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBadgedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the tab's own root. Attaching is then done by hand,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_badged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBadgedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup jumps past the return to the exception code with id set to that view. For
    // example, a layout lacking only tab_icon gets past tab_badge and then stops at tab_icon.
    missingId: {
      id = R.id.tab_badge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_label;
      // The label is typed as AppCompatTextView, so the view under tab_label must be that class or
      // a subclass of it.
      AppCompatTextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new TabBadgedBinding((LinearLayout) rootView, tabBadge, tabIcon, tabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
