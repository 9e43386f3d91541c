/*
 * View binding for the view_room_item merge layout. inflate merges its children into the given
 * parent and binds the parent. bind looks up the avatar, title, subtitle and private icon in turn.
 * It builds the binding only once all four are found, and otherwise throws NullPointerException
 * naming the first one missing.
 */
package com.torrotra.modules.ui.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.R;
import com.torrotra.modules.ui.core.view.NameView;

/**
 * Binds the merged children of RoomItemView.
 */
public final class ViewRoomItemBinding implements ViewBinding {

  /**
   * This is the parent that the merged children live in; the layout has no root view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final NameView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView isPrivate;

  /**
   * Private, so instances come only from bind, after all four children have been found.
   */
  private ViewRoomItemBinding(@NonNull View rootView,
      @NonNull AvatarView avatar,
      @NonNull NameView title,
      @NonNull TextView subtitle,
      @NonNull ImageView isPrivate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.isPrivate = isPrivate;
  }

  /**
   * Inflates the merged layout straight into parent and binds parent itself.
   */
  @NonNull
  public static ViewRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller from passing null, so this fails with the message
    // "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout needs.
    inflater.inflate(R.layout.view_room_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoomItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order; a break leaves id holding the first missing child.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      NameView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.is_private;
      ImageView isPrivate = ViewBindings.findChildViewById(rootView, id);
      if (isPrivate == null) {
        break missingId;
      }

      return new ViewRoomItemBinding(rootView, avatar, title, subtitle, isPrivate);
    }
    // The missing id is resolved to its resource name, so the message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
