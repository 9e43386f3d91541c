/*
 * Binds one MessageDetail into a post row: the sender's time, name, avatar and formatted body,
 * plus optional like and share counts and buttons. The constructor looks up every view once.
 * bindViewHolder then fills them from the message on each bind, passing whether each optional
 * container was found so the helpers skip absent parts. Share and like taps are forwarded as the
 * MessageDetail to the OnPostMessageClickListener given at construction. Every bind replaces the
 * text, icons and click listeners, so a recycled holder keeps nothing from its previous item.
 */
package com.torrotra.android.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.signals.OnPostMessageClickListener;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;
import com.torrotra.modules.ui.core.view.NameView;

public abstract class BaseMessagePostViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {

  protected TextView bodyTv;
  private TextView dateTv;
  private AvatarView avatarIv;
  private NameView prettyNameTv;
  private LinearLayout likeShareCount;
  private TextView shareCountTv;
  private TextView likeCountTv;
  private TextView shareLikeSeparator;
  private ViewGroup likeShareButtons;
  private Button likeButton;
  private Button shareButton;

  /**
   * The layout must contain the date, avatar and body views, because they are used on every bind
   * without a null check; the name view and both like/share containers may be absent.
   */
  public BaseMessagePostViewHolder(@NonNull View itemView,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
    super(itemView, clickListener);
    dateTv = itemView.findViewById(R.id.date);
    avatarIv = itemView.findViewById(R.id.avatar);
    bodyTv = itemView.findViewById(R.id.body);
    prettyNameTv = itemView.findViewById(R.id.pretty_name);
    likeShareCount = itemView.findViewById(R.id.like_share_count_container);
    // The three count views are read only when their container exists; otherwise they stay null
    // and bindLikeShareCount is told to skip.
    if (likeShareCount != null) {
      shareCountTv = likeShareCount.findViewById(R.id.share_count);
      likeCountTv = likeShareCount.findViewById(R.id.like_count);
      shareLikeSeparator = likeShareCount.findViewById(R.id.like_share_count_separator);
    }
    likeShareButtons = itemView.findViewById(R.id.like_share_buttons_container);
    // Button lookups are tied to the presence of the buttons container, which is the flag
    // bindLikeShareButtons checks before touching them.
    if (likeShareButtons != null) {
      likeButton = itemView.findViewById(R.id.like_button);
      shareButton = itemView.findViewById(R.id.share_button);
    }
  }

  @Override
  public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail data, @Nullable Bundle payload) {
    Message message = data.getMessage();
    // A sender is treated as external only when present and marked cross-pod; a message with no
    // sender counts as internal.
    boolean isExternal = message.from != null && message.from.getCrossPod();

    bindDateTextView(message);
    // Each optional part gets a flag saying whether the layout had its container, so the helpers
    // can return without touching null fields.
    bindPrettyNameTextView(message, prettyNameTv != null, isExternal);
    bindLikeShareCount(context, message, likeShareCount != null);
    bindLikeShareButtons(context, data, likeShareButtons != null);
    bindBodyTextView(message);
    avatarIv.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(message.from, AvatarConfiguration.AvatarSize.SMALL));
  }

  private void bindDateTextView(@NonNull Message message) {
    dateTv.setText(MessageUtil.getTimeText(message));
  }

  private void bindPrettyNameTextView(@NonNull Message message,
      boolean layoutHasRequiredItem, boolean isExternal) {
    if (layoutHasRequiredItem) {
      if (message.from != null) {
        prettyNameTv.setName(message.from.getPrettyName());
      }
      else {
        // The name is cleared rather than left alone, so a reused row does not show the previous
        // sender.
        prettyNameTv.setName("");
      }
      prettyNameTv.setIsExternal(isExternal);
    }
  }

  public void bindLikeShareCount(@NonNull Context context, @NonNull Message message, boolean layoutHasRequiredItem) {
    if (layoutHasRequiredItem) {
      //visibility
      ViewUtils.setVisibility(shareCountTv, message.shareCount > 0);
      ViewUtils.setVisibility(likeCountTv, message.likeCount > 0);
      // The separator appears only between two visible counts; with shareCount 0 and likeCount 3,
      // only "3 likes"-style text shows and the separator is hidden.
      ViewUtils.setVisibility(shareLikeSeparator, message.shareCount > 0 && message.likeCount > 0);
      // content
      if (message.shareCount > 0) {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument filled into the text.
        shareCountTv.setText(context.getResources().getQuantityString(R.plurals.share_count, message.shareCount,message.shareCount));
      }
      if (message.likeCount > 0) {
        likeCountTv.setText(context.getResources().getQuantityString(R.plurals.like_count, message.likeCount, message.likeCount));
      }
    }

  }

  private void bindLikeShareButtons(@NonNull Context context, @NonNull MessageDetail messageDetail, boolean layoutHasRequiredItem) {
    Message message = messageDetail.getMessage();
    if (layoutHasRequiredItem) {
      // Ownership is checked first, so the user's own post, or a share of their own post, shows
      // the disabled icon even if it is also marked shared.
      if (message.isOwner() || (message.getShareMessage() != null && message.getShareMessage().isOwner())) {
        shareButton.setCompoundDrawablesWithIntrinsicBounds(
            context.getResources().getDrawable(R.drawable.ic_share_post_disabled), null, null, null);
        // A no-op listener replaces whatever listener the previous item bound, so tapping a
        // disabled button on a recycled row does nothing.
        shareButton.setOnClickListener(v -> { /* intentionally blank */ });
      }
      else if (message.isShared()) {
        shareButton.setCompoundDrawablesWithIntrinsicBounds(
            context.getResources().getDrawable(R.drawable.ic_share_post_filled), null, null, null);
        shareButton.setOnClickListener(v -> { /* intentionally blank */ });
      }
      else {
        shareButton.setCompoundDrawablesWithIntrinsicBounds(
            context.getResources().getDrawable(R.drawable.ic_share_post_empty), null, null, null);
        // The listener is fetched at tap time, so a missing listener simply ignores the tap.
        shareButton.setOnClickListener(v -> {
          OnPostMessageClickListener listener = getClickListener();
          if (listener != null) {
            listener.onShareClickListener(messageDetail);
          }
        });
      }
      // An already liked message shows the filled heart and ignores taps; only an unliked message
      // forwards a like.
      if (message.isLiked) {
        likeButton.setCompoundDrawablesWithIntrinsicBounds(
            context.getResources().getDrawable(R.drawable.ic_heart_post_filled), null, null, null);
        likeButton.setOnClickListener(v -> { /* intentionally blank */ });
      }
      else {
        likeButton.setCompoundDrawablesWithIntrinsicBounds(
            context.getResources().getDrawable(R.drawable.ic_heart_post_empty), null, null, null);
        likeButton.setOnClickListener(new SingleClickListener() {
          @Override
          public void onClicked(@NonNull View view) {
            OnPostMessageClickListener listener = getClickListener();
            if (listener != null) {
              listener.onLikeClickListener(messageDetail);
            }
          }
        });
      }
    }
  }

  public void bindBodyTextView(@NonNull Message message) {
    if (message.body != null) {
      SpannableStringBuilder formatted = MessageFormatterChain.nonInteractableChain().format(message);

      bodyTv.setText(formatted);
    }
    else {
      // A null body clears the view, so a recycled row never keeps the previous item's text.
      bodyTv.setText("");
    }
  }

  /**
   * Returns the {@link OnPostMessageClickListener} set to this view holder.
   *
   * @return listener or {@code null} if it is not set
   */
  @Nullable
  public OnPostMessageClickListener getClickListener() {
    // The listener passed to the constructor must implement OnPostMessageClickListener, or this
    // cast fails when a button is tapped.
    return (OnPostMessageClickListener) mOnItemClickListener;
  }

}
