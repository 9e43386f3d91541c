/*
 * Renders the current user's own messages as bubbles, adding send-state feedback to the shared
 * bubble binding. The message's EF result status is read once per bind and used for both the
 * status icon and the error text. A successfully sent message shows its timestamp. Any other
 * message hides the timestamp and may show a coloured error line. The timestamp and the error line
 * are kept mutually exclusive.
 */
package com.torrotra.android.conversation.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.MessageStateImageView;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * @see ConversationRowFactory
 */
class ConversationOwnerViewHolder extends ConversationBubbleViewHolder {

    /**
     * Status icon; it is tappable only while the message is not successfully sent.
     */
    private final MessageStateImageView sendStatusIv;
    /**
     * Error line under the bubble; it is hidden whenever the timestamp is shown.
     */
    private final TextView sendErrorTv;

    public ConversationOwnerViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener,
            boolean isFederatedConversation, boolean isShowDateTime) {
        super(itemView, listener, isFederatedConversation, isShowDateTime);
        sendStatusIv = itemView.findViewById(R.id.send_status);
        sendErrorTv = itemView.findViewById(R.id.conversation_send_error);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail messageDetail, @Nullable Bundle extras) {
        super.bindViewHolder(context, messageDetail, extras);

        Message message = messageDetail.getMessage();
        final boolean isGrouped = isGrouped(extras);
        final boolean isLast = isLast(extras);

        // Computed once and passed to both the icon and the error-text steps so they agree.
        EFResultStatus status = message.getEFResultStatusFromResponsePayload();
        configureSendStatus(message, isGrouped, isLast, status);
        // Exactly one of these runs: configureTimestamp hides the error text, and
        // configureSendErrorText hides the timestamp.
        if (MessageUtil.isMessageSuccessfullySent(message)) {
            configureTimestamp(message, isGrouped, isFirst(extras));
        } else {
            configureSendErrorText(context, message, status);
        }
    }

    private void configureSendStatus(@NonNull Message message, boolean isGrouped, boolean isLast,
            @NonNull EFResultStatus status) {
        // The icon shows while a message is Sending or Accepted, on ungrouped rows, and on the
        // last row of a group. A grouped, sent, non-last row gets INVISIBLE, which keeps its
        // space.
        if (isSendingState(message) || !isGrouped || isLast) {
            sendStatusIv.setVisibility(View.VISIBLE);
            sendStatusIv.setImageAccordingToMessageState(message.state, status);
            configureSendErrorClickListener(message);
        } else {
            sendStatusIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener is cleared for sent messages, so a reused row does not keep a retry tap from an
     * earlier unsent message.
     */
    private void configureSendErrorClickListener(@NonNull Message message) {
        if (MessageUtil.isMessageSuccessfullySent(message)) {
            sendStatusIv.setOnClickListener(null);
        } else {
            sendStatusIv.setOnClickListener(view -> {
                OnMessageClickListener listener = getMessageListener();
                if (listener != null) {
                    listener.onSendErrorClick(message);
                }
            });
        }
    }

    private void configureSendErrorText(@NonNull Context context, @NonNull Message message,
            @NonNull EFResultStatus status) {
        hideTimestamp();

        final int resourceId;
        final int color;

        Message.State state = message.state;
        // Rejected messages with WARN or BLOCK status get the EF wording, coloured by status.
        // Rejected messages with any other status get the generic failure text.
        if (state == Message.State.Rejected) {
            switch (status) {
                case WARN:
                case BLOCK:
                    resourceId = R.string.str_ef_message_not_sent;
                    color = EFUtil.getTextColor(context, status);
                    setSendErrorText(context.getString(resourceId), color);
                    break;
                default:
                    resourceId = R.string.str_message_sending_failed;
                    color = context.getResources().getColor(R.color.message_text_sending_failed);
                    setSendErrorText(context.getString(resourceId), color);
                    break;
            }
        } else if (state == Message.State.SendFailed || state == Message.State.SendFailedAttachment) {
            resourceId = R.string.str_message_sending_failed;
            color = context.getResources().getColor(R.color.message_text_sending_failed);
            setSendErrorText(context.getString(resourceId), color);
        } else {
            hideSendErrorText();
        }
    }

    /**
     * Overridden so that showing the timestamp always removes any error line left from a previous
     * bind of this reused row.
     */
    @Override
    public void configureTimestamp(@NonNull Message message, boolean isGrouped, boolean isFirst) {
        hideSendErrorText();
        super.configureTimestamp(message, isGrouped, isFirst);
    }

    private void setSendErrorText(CharSequence text, int color) {
        sendErrorTv.setVisibility(View.VISIBLE);
        sendErrorTv.setText(text);
        sendErrorTv.setTextColor(color);
    }

    private void hideSendErrorText() {
        sendErrorTv.setVisibility(View.GONE);
    }

    /**
     * Accepted counts as still in progress, so the icon stays visible even inside a group.
     */
    private static boolean isSendingState(@NonNull Message message) {
        Message.State state = message.state;
        return state == Message.State.Sending || state == Message.State.Accepted;
    }

    @Override
    @NonNull
    public TextPaint getEntityTextPaint(@NonNull Context context) {
        return ColorsUtil.getEntityTextPaint(context, true);
    }

    @Override
    @NonNull
    public TextPaint getQuoteEntityTextPaint(@NonNull Context context) {
        return ColorsUtil.getQuoteEntityTextPaint(context, true);
    }

    @Override
    public void onRecycled() {
        // Resets the body to the owner style before the base recycling runs.
        TextViewCompat.setTextAppearance(mBodyTv, R.style.OwnerBubbleMessage);
        super.onRecycled();
    }

    @Override
    public int getBackgroundImageResource(boolean hasAttachmentOrQuote) {
        // The bubble drawable differs only when an attachment or quote is present.
        return hasAttachmentOrQuote
                ? R.drawable.rsc_owner_chat_bubble_with_attachment_or_quote
                : R.drawable.rsc_owner_chat_bubble;
    }
}
