/*
 * Binds a user post card, whose root is a CardView, to typed fields for its attachments, avatar,
 * name, text, date, icons and shared-by label. Two of its parts, the like/share count container
 * and the shared message container, are included layouts. Each is wrapped in its own binding by
 * passing the found view to that binding's bind. Both inflate overloads end in bind. bind resolves
 * the children in alphabetical field order and throws NullPointerException for the first one
 * missing, while a nested bind can also throw for views missing inside its section.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class UserPostsRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AttachmentsPreviewView attachments;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView likeIcon;

  /**
   * A nested binding rather than a view. Its own getRoot() gives the container view found under
   * like_share_count_container.
   */
  @NonNull
  public final LikeShareCountContainerBinding likeShareCountContainer;

  @NonNull
  public final RelativeLayout messageContents;

  @NonNull
  public final NameView prettyName;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView sharedBy;

  /**
   * A nested binding over the view found under shared_message_container, exposing that section's
   * children through its own fields.
   */
  @NonNull
  public final SharedMessageLayoutBinding sharedMessageContainer;

  @NonNull
  public final TextView title;

  private UserPostsRowBinding(@NonNull CardView rootView,
      @NonNull AttachmentsPreviewView attachments, @NonNull AvatarView avatar,
      @NonNull TextView body, @NonNull TextView date, @NonNull ImageView likeIcon,
      @NonNull LikeShareCountContainerBinding likeShareCountContainer,
      @NonNull RelativeLayout messageContents, @NonNull NameView prettyName,
      @NonNull ImageView shareIcon, @NonNull TextView sharedBy,
      @NonNull SharedMessageLayoutBinding sharedMessageContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatar = avatar;
    this.body = body;
    this.date = date;
    this.likeIcon = likeIcon;
    this.likeShareCountContainer = likeShareCountContainer;
    this.messageContents = messageContents;
    this.prettyName = prettyName;
    this.shareIcon = shareIcon;
    this.sharedBy = sharedBy;
    this.sharedMessageContainer = sharedMessageContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPostsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPostsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the card itself. A true attachToParent then adds it by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_posts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPostsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each of the twelve lookups sets id first and breaks out when a lookup fails. A card that
    // lacks only body passes the attachments and avatar lookups and names body in the message.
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

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_share_count_container;
      View likeShareCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeShareCountContainer == null) {
        break missingId;
      }
      // The container is found as a plain View and then bound. If a view inside it is missing, the
      // error comes from LikeShareCountContainerBinding.bind, and the lookups that follow are
      // never reached.
      LikeShareCountContainerBinding binding_likeShareCountContainer = LikeShareCountContainerBinding.bind(likeShareCountContainer);

      id = R.id.message_contents;
      RelativeLayout messageContents = ViewBindings.findChildViewById(rootView, id);
      if (messageContents == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      NameView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shared_by;
      TextView sharedBy = ViewBindings.findChildViewById(rootView, id);
      if (sharedBy == null) {
        break missingId;
      }

      id = R.id.shared_message_container;
      View sharedMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedMessageContainer == null) {
        break missingId;
      }
      // Same pattern as the like/share container. Because this nested bind runs before title is
      // looked up, a failure inside the shared section comes first even if title is also missing.
      SharedMessageLayoutBinding binding_sharedMessageContainer = SharedMessageLayoutBinding.bind(sharedMessageContainer);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a CardView. The two nested bindings
      // are stored in place of their raw container views.
      return new UserPostsRowBinding((CardView) rootView, attachments, avatar, body, date, likeIcon,
          binding_likeShareCountContainer, messageContents, prettyName, shareIcon, sharedBy,
          binding_sharedMessageContainer, title);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
