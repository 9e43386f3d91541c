/*
 * Binds following_post_row: a LinearLayout root with TextViews date, dotSeparator and sharedBy, a
 * LinearLayout sharedByContainer, an AttachmentsPreviewView and three nested holders. bind walks
 * eight IDs in a fixed order. For the three container IDs it first checks that the view exists and
 * then passes it to that holder's own bind. A finished row holder thus owns child holders bound to
 * subtrees of the same root.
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

public final class FollowingPostRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dotSeparator;

  /**
   * Holder for the subtree under like_share_buttons_container, built by
   * LikeShareButtonsBinding.bind rather than a raw View reference.
   */
  @NonNull
  public final LikeShareButtonsBinding likeShareButtonsContainer;

  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final AttachmentsPreviewView messageAttachment;

  @NonNull
  public final TextView sharedBy;

  @NonNull
  public final LinearLayout sharedByContainer;

  @NonNull
  public final SharedMessageLayoutBinding sharedMessageContainer;

  private FollowingPostRowBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView dotSeparator, @NonNull LikeShareButtonsBinding likeShareButtonsContainer,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer,
      @NonNull AttachmentsPreviewView messageAttachment, @NonNull TextView sharedBy,
      @NonNull LinearLayout sharedByContainer,
      @NonNull SharedMessageLayoutBinding sharedMessageContainer) {
    this.rootView = rootView;
    this.date = date;
    this.dotSeparator = dotSeparator;
    this.likeShareButtonsContainer = likeShareButtonsContainer;
    this.likeShareCountContainer = likeShareCountContainer;
    this.messageAttachment = messageAttachment;
    this.sharedBy = sharedBy;
    this.sharedByContainer = sharedByContainer;
    this.sharedMessageContainer = sharedMessageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowingPostRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowingPostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root is this row's LinearLayout; a true flag would hand bind the parent
    // instead.
    View root = inflater.inflate(R.layout.following_post_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowingPostRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.like_share_buttons_container;
      // Fetched as a plain View because only its existence is checked here; the typed binding
      // comes from the nested bind on the next statement.
      View likeShareButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareButtonsContainer == null) {
        break missingId;
      }
      // Nested binding happens before the next lookup, so any exception from
      // LikeShareButtonsBinding.bind ends this row's binding before like_share_count_container is
      // searched.
      LikeShareButtonsBinding likeShareButtonsContainerBinding = LikeShareButtonsBinding.bind(likeShareButtonsContainer);

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      // Same two-step pattern: the existence check above, then typed binding of the container's
      // subtree here.
      LikeShareCountContainerBinding likeShareCountContainerBinding = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.message_attachment;
      AttachmentsPreviewView messageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (messageAttachment == null) {
        break missingId;
      }

      id = R.id.shared_by;
      TextView sharedBy = ViewBindings.findChildViewById(rootView, id);
      if (sharedBy == null) {
        break missingId;
      }

      id = R.id.shared_by_container;
      LinearLayout sharedByContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedByContainer == null) {
        break missingId;
      }

      id = R.id.shared_message_container;
      View sharedMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageContainer == null) {
        break missingId;
      }
      // This is the last lookup; a row holder is built only after all eight IDs resolved and all
      // three nested bindings returned.
      SharedMessageLayoutBinding sharedMessageContainerBinding = SharedMessageLayoutBinding.bind(sharedMessageContainer);

      // The cast requires the row layout's root to be a LinearLayout.
      return new FollowingPostRowBinding((LinearLayout) rootView, date, dotSeparator,
          likeShareButtonsContainerBinding, likeShareCountContainerBinding, messageAttachment,
          sharedBy, sharedByContainer, sharedMessageContainerBinding);
    }
    // For example, if date and dot_separator resolve but like_share_buttons_container does not, id
    // equals R.id.like_share_buttons_container and the message ends in
    // id/like_share_buttons_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
