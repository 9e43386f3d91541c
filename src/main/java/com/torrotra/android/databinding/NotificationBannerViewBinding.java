/*
 * Binds the notification_banner_view layout, a CardView root with a body TextView, two NameView
 * fields for user and conversation names, and an AvatarView icon. The inflate overloads create the
 * card and optionally attach it. bind then finds each child by id in order and returns a binding
 * only if every one is present; otherwise it throws with the resource name of the first missing
 * id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class NotificationBannerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bodyTv;

  @NonNull
  public final NameView conversationNameTv;

  @NonNull
  public final AvatarView iconIv;

  /**
   * Refers to the same CardView object as rootView, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final NameView userNameTv;

  private NotificationBannerViewBinding(@NonNull CardView rootView, @NonNull TextView bodyTv,
      @NonNull NameView conversationNameTv, @NonNull AvatarView iconIv, @NonNull CardView root,
      @NonNull NameView userNameTv) {
    this.rootView = rootView;
    this.bodyTv = bodyTv;
    this.conversationNameTv = conversationNameTv;
    this.iconIv = iconIv;
    this.root = root;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card itself, not the parent, which bind relies on.
    View root = inflater.inflate(R.layout.notification_banner_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is body_tv, conversation_name_tv, icon_iv, user_name_tv; id always holds the
    // last id tried, so a break reports that one.
    missingId: {
      id = R.id.body_tv;
      TextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.conversation_name_tv;
      NameView conversationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (conversationNameTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      AvatarView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The root field is taken from rootView directly rather than searched for, so it cannot
      // trigger the missing-view path; a non-CardView root throws ClassCastException here, before
      // user_name_tv is looked up.
      CardView root = (CardView) rootView;

      id = R.id.user_name_tv;
      NameView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The same cast object fills both rootView and root.
      return new NotificationBannerViewBinding((CardView) rootView, bodyTv, conversationNameTv,
          iconIv, root, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
