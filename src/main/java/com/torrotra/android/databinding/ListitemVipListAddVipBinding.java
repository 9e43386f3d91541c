/*
 * Binds the listitem_vip_list_add_vip layout to five final fields. Its ConstraintLayout root holds
 * a plain View, an AvatarView, a CheckBox, a NameView and a TextView. inflate builds the tree, and
 * bind finds each child by ID, constructing the object only once all five are present, so every
 * field is non-null. Instead, the first missing ID raises a NullPointerException that names it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class ListitemVipListAddVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View view;

  @NonNull
  public final AvatarView vipAvatar;

  @NonNull
  public final CheckBox vipCheckbox;

  @NonNull
  public final NameView vipHeader;

  @NonNull
  public final TextView vipSubheader;

  private ListitemVipListAddVipBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull AvatarView vipAvatar, @NonNull CheckBox vipCheckbox, @NonNull NameView vipHeader,
      @NonNull TextView vipSubheader) {
    this.rootView = rootView;
    this.view = view;
    this.vipAvatar = vipAvatar;
    this.vipCheckbox = vipCheckbox;
    this.vipHeader = vipHeader;
    this.vipSubheader = vipSubheader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVipListAddVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout parameters; the caller must place
    // getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVipListAddVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.listitem_vip_list_add_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVipListAddVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup skips rootView itself and searches its descendants; vip_checkbox is checked
    // third, so with it and vip_header both missing, vip_checkbox is the one reported.
    missingId: {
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

      id = R.id.vip_checkbox;
      CheckBox vipCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (vipCheckbox == null) {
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

      // The root is cast to ConstraintLayout here, so a differently typed root throws
      // ClassCastException even when every child exists.
      return new ListitemVipListAddVipBinding((ConstraintLayout) rootView, view, vipAvatar,
          vipCheckbox, vipHeader, vipSubheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
