/*
 * Binds the listitem_vip_list layout to five final fields. Its ConstraintLayout root holds an
 * ImageView, a plain View, an AvatarView, a NameView and a TextView. inflate hands the new root to
 * bind, which resolves every child by ID before constructing, so a returned object has no null
 * field. A layout missing any of the five IDs ends in a NullPointerException whose message carries
 * the resource name of the first missing ID.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class ListitemVipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactMoreMenu;

  @NonNull
  public final View view;

  @NonNull
  public final AvatarView vipAvatar;

  @NonNull
  public final NameView vipHeader;

  @NonNull
  public final TextView vipSubheader;

  private ListitemVipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactMoreMenu, @NonNull View view, @NonNull AvatarView vipAvatar,
      @NonNull NameView vipHeader, @NonNull TextView vipSubheader) {
    this.rootView = rootView;
    this.contactMoreMenu = contactMoreMenu;
    this.view = view;
    this.vipAvatar = vipAvatar;
    this.vipHeader = vipHeader;
    this.vipSubheader = vipSubheader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout parameters here; it receives the root in the step
    // below, which requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVipListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contact_more_menu is looked up first, so it is the one named when it and any later ID are
      // both missing.
      id = R.id.contact_more_menu;
      ImageView contactMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (contactMoreMenu == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vip_avatar;
      AvatarView vipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vipAvatar == null) {
        break missingId;
      }

      id = R.id.vip_header;
      NameView vipHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipHeader == null) {
        break missingId;
      }

      id = R.id.vip_subheader;
      TextView vipSubheader = ViewBindings.findChildViewById(rootView, id);
      if (vipSubheader == null) {
        break missingId;
      }

      return new ListitemVipListBinding((ConstraintLayout) rootView, contactMoreMenu, view,
          vipAvatar, vipHeader, vipSubheader);
    }
    // id still holds the ID of the failed lookup because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
