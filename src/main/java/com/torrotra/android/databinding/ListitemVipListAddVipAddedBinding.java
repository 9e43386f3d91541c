/*
 * Binds the listitem_vip_list_add_vip_added layout to five final fields. Its ConstraintLayout root
 * holds a plain View, two TextViews, an AvatarView and a NameView. The inflate methods build the
 * tree and hand its root to bind. bind resolves the five children by ID in turn and only then
 * constructs the object, throwing for the first ID it cannot find, so no field of a returned
 * instance is null.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class ListitemVipListAddVipAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView vipAdded;

  @NonNull
  public final AvatarView vipAvatar;

  @NonNull
  public final NameView vipHeader;

  @NonNull
  public final TextView vipSubheader;

  private ListitemVipListAddVipAddedBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull TextView vipAdded, @NonNull AvatarView vipAvatar, @NonNull NameView vipHeader,
      @NonNull TextView vipSubheader) {
    this.rootView = rootView;
    this.view = view;
    this.vipAdded = vipAdded;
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
  public static ListitemVipListAddVipAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVipListAddVipAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the result is the item's own root; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_vip_list_add_vip_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVipListAddVipAddedBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order view, vip_added, vip_avatar, vip_header, vip_subheader; if
    // vip_avatar and vip_header are both absent, the message names vip_avatar only.
    missingId: {
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vip_added;
      TextView vipAdded = ViewBindings.findChildViewById(rootView, id);
      if (vipAdded == null) {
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

      return new ListitemVipListAddVipAddedBinding((ConstraintLayout) rootView, view, vipAdded,
          vipAvatar, vipHeader, vipSubheader);
    }
    // The name comes from the Resources of rootView, giving the full package:id/entry form of the
    // ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
