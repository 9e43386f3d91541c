/*
 * Binds the select_contact_row layout, exposing its user item view, its checkbox and its root
 * layout as fields. Both inflate overloads produce the view tree and delegate to bind. bind
 * requires the two child views by ID and throws with the missing view's resource name if either is
 * absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.ui.core.view.UserItemView;

public final class SelectContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserItemView contactItem;

  @NonNull
  public final CheckBox contactSelect;

  @NonNull
  public final LinearLayout container;

  private SelectContactRowBinding(@NonNull LinearLayout rootView, @NonNull UserItemView contactItem,
      @NonNull CheckBox contactSelect, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.contactItem = contactItem;
    this.contactSelect = contactSelect;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the row itself, and attaching happens
    // separately when the flag asks for it.
    View root = inflater.inflate(R.layout.select_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectContactRowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so on a break it identifies whichever of contact_item or
    // contact_select was missing first.
    missingId: {
      id = R.id.contact_item;
      UserItemView contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }

      id = R.id.contact_select;
      CheckBox contactSelect = ViewBindings.findChildViewById(rootView, id);
      if (contactSelect == null) {
        break missingId;
      }

      // The root layout doubles as the container view.
      LinearLayout container = (LinearLayout) rootView;

      // container and rootView are the same object, so container and getRoot() return the same
      // view. Both casts require the layout root to be a LinearLayout.
      return new SelectContactRowBinding((LinearLayout) rootView, contactItem, contactSelect,
          container);
    }
    // Only reached via a break; the resource name of the last attempted ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
