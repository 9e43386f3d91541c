/*
 * Binds the signal_post_row layout, exposing its attachments preview, avatar, body, date,
 * separator, header and name view, plus two nested bindings for included like-and-share layouts.
 * The inflate overloads create the tree and pass it to bind. bind resolves each required child in
 * order. The two included containers are found by ID and then handed to their own binding's bind,
 * which checks their inner views. The first missing view at either level stops binding with an
 * exception naming it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class SignalPostRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LikeShareButtonsBinding likeShareButtonsContainer;

  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final NameView prettyName;

  private SignalPostRowBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull AvatarView avatar,
      @NonNull TextView body, @NonNull TextView date, @NonNull TextView dotSeparator,
      @NonNull LinearLayout header, @NonNull LikeShareButtonsBinding likeShareButtonsContainer,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer,
      @NonNull NameView prettyName) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.header = header;
    this.likeShareButtonsContainer = likeShareButtonsContainer;
    this.likeShareCountContainer = likeShareCountContainer;
    this.prettyName = prettyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalPostRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalPostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately when
    // attachToParent is true, so the bound root is always the row.
    View root = inflater.inflate(R.layout.signal_post_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalPostRowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view at this
    // level. For example, if header is absent, the message names header and the nested containers
    // are never bound.
    missingId: {
      id = R.id.attachments;
      AttachmentsPreviewView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparator == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.like_share_buttons_container;
      // Held as a plain View because it is only handed on to the nested binding's bind.
      View likeShareButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareButtonsContainer == null) {
        break missingId;
      }
      // The nested bind checks the container's own children. If one of them is missing, that bind
      // throws with its own ID before any later lookups here run.
      LikeShareButtonsBinding binding_likeShareButtonsContainer = LikeShareButtonsBinding.bind(likeShareButtonsContainer);

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      // Same pattern as the buttons container: a missing container breaks here, while a missing
      // view inside it throws from the nested bind.
      LikeShareCountContainerBinding binding_likeShareCountContainer = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.pretty_name;
      NameView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      // The nested bindings, not the raw container views, are stored. The cast requires the layout
      // root to be a LinearLayout.
      return new SignalPostRowBinding((LinearLayout) rootView, attachments, avatar, body, date,
          dotSeparator, header, binding_likeShareButtonsContainer, binding_likeShareCountContainer,
          prettyName);
    }
    // Only lookups at this level reach here; failures inside the nested layouts throw from their
    // own bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
