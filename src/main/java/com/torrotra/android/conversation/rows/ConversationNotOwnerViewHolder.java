/*
 * Renders messages from other users as chat bubbles, on top of the shared bubble binding in
 * ConversationBubbleViewHolder. After the base class binds the body, it uses the grouping flags
 * from the extras to decide which chrome to show. The sender name appears only on the first row of
 * a group or on an ungrouped row. The avatar appears only on the last row of a group or on an
 * ungrouped row. Entity paints and bubble drawables are the non-owner variants.
 */
package com.torrotra.android.conversation.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;
import com.torrotra.modules.ui.core.view.NameView;

/**
 * @see ConversationRowFactory
 */
class ConversationNotOwnerViewHolder extends ConversationBubbleViewHolder {

    @NonNull
    private final AvatarView mAvatarIv;
    @NonNull
    private final NameView mSenderNameTv;

    public ConversationNotOwnerViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener,
            boolean isFederatedConversation, boolean isShowDateTime) {
        super(itemView, listener, isFederatedConversation, isShowDateTime);

        this.mAvatarIv = itemView.findViewById(R.id.conversation_avatar);
        this.mSenderNameTv = itemView.findViewById(R.id.sender_name);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail messageDetail, @Nullable Bundle extras) {
        // The base binding runs first; the chrome set below relies on the grouping helpers it
        // provides.
        super.bindViewHolder(context, messageDetail, extras);
        Message message = messageDetail.getMessage();

        final boolean isGrouped = isGrouped(extras);
        final boolean isFirst = isFirst(extras);

        // A null sender is treated as not cross-pod, so no external marker is shown.
        configureSenderName(message, isGrouped, isFirst, message.from != null && message.from.getCrossPod());
        configureAvatarImage(message, isGrouped, isLast(extras));
        configureTimestamp(message, isGrouped, isFirst);
    }

    @Override
    public void onRecycled() {
        // Restores the non-owner body text style before the base recycling step, so a reused row
        // does not keep a style applied during an earlier bind.
        TextViewCompat.setTextAppearance(mBodyTv, R.style.NotOwnerBubbleMessage);
        super.onRecycled();
    }

    private void configureSenderName(@NonNull Message message, boolean isGrouped, boolean isFirst, boolean crossPod) {
        // For a grouped row in the middle of a run (isGrouped=true, isFirst=false), the name is
        // GONE; the first row of that run shows it.
        if (isFirst || !isGrouped) {
            mSenderNameTv.setVisibility(View.VISIBLE);
            mSenderNameTv.setName(UiNameBridge.toSenderDisplayName(message));
            mSenderNameTv.setIsExternal(crossPod);
        } else {
            mSenderNameTv.setVisibility(View.GONE);
        }
    }

    private void configureAvatarImage(@NonNull Message message, boolean isGrouped, boolean isLast) {
        // INVISIBLE keeps the avatar's space, so grouped bubbles stay indented. Listeners are
        // cleared so a reused row cannot report a tap for an earlier message.
        if (isGrouped && !isLast) {
            mAvatarIv.setOnClickListener(null);
            mAvatarIv.setOnLongClickListener(null);
            mAvatarIv.setVisibility(View.INVISIBLE);
        } else {
            mAvatarIv.setOnClickListener((view) -> {
                // The listener is looked up at tap time, and the tap is ignored if none is set.
                OnAvatarClickListener listener = getAvatarListener();
                if (listener != null) {
                    listener.onAvatarClick(message.userId);
                }
            });
            mAvatarIv.setVisibility(View.VISIBLE);
            mAvatarIv.setConfiguration(
                    AvatarUtils.getAvatarConfigurationForContact(message.from,
                            AvatarConfiguration.AvatarSize.SMALL));
        }
    }

    @Override
    @NonNull
    public TextPaint getEntityTextPaint(@NonNull Context context) {
        // Passes false; the owner row passes true for its own paint.
        return ColorsUtil.getEntityTextPaint(context, false);
    }

    @Override
    @NonNull
    public TextPaint getQuoteEntityTextPaint(@NonNull Context context) {
        return ColorsUtil.getQuoteEntityTextPaint(context, false);
    }

    @Override
    public int getBackgroundImageResource(boolean hasAttachmentOrQuote) {
        // A separate bubble shape is used when the message carries an attachment or a quote.
        return hasAttachmentOrQuote
                ? R.drawable.rsc_not_owner_chat_bubble_with_attachment_or_quote
                : R.drawable.rsc_not_owner_chat_bubble;
    }
}
