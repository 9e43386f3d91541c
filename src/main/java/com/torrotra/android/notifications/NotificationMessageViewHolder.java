/*
 * Renders one MessageDetail as a notification row. The constructor looks up the row's child views
 * once, and each bind rewrites the date, sender name, room context, formatted body, avatar and
 * attachment previews from the item. Room context and its separator are shown only for team
 * threads and for IM threads with several participants; a one-to-one IM or missing stream data
 * hides them. Attachment taps and long presses both go back through the listener given at
 * construction, and long presses only do so when that listener also implements
 * OnMessageClickListener.
 */
package com.torrotra.android.notifications;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public class NotificationMessageViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {

    @NonNull
    private final AvatarView avatarIv;
    @NonNull
    private final TextView contextTv;
    @NonNull
    private final TextView streamDateTv;
    @NonNull
    private final TextView dotSeparator;
    @NonNull
    private final NameView prettyNameTv;
    @NonNull
    private final TextView messageBodyTextView;
    @NonNull
    private final AttachmentsPreviewView attachmentsPreviewView;

    public NotificationMessageViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

        avatarIv = itemView.findViewById(R.id.avatar);
        contextTv = itemView.findViewById(R.id.context);
        streamDateTv = itemView.findViewById(R.id.date);
        dotSeparator = itemView.findViewById(R.id.date_context_separator);
        prettyNameTv = itemView.findViewById(R.id.pretty_name);
        messageBodyTextView = itemView.findViewById(R.id.body);
        attachmentsPreviewView = itemView.findViewById(R.id.attachments);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail item, @Nullable Bundle state) {
        Message message = item.getMessage();
        // Messages ingested today show only a relative time; any other day uses the formatted
        // relative date-time instead.
        if (TimeHelper.isDateToday(message.ingestionDate)) {
            streamDateTv.setText(TimeHelper.formattedRelativeTime(message.ingestionDate));
        } else {
            streamDateTv.setText(TimeHelper.formattedRelativeDateTime(message.ingestionDate));
        }

        // Set on every bind; without a sender the message's own pretty name is shown, so no
        // earlier row's name or external flag remains.
        prettyNameTv.setName(UiNameBridge.toSenderDisplayName(message));
        // The null check means a message without a sender is shown as not external instead of
        // failing.
        prettyNameTv.setIsExternal(message.from != null && message.from.getCrossPod());

        StreamData streamData = item.getStreamData();
        if (streamData != null) {
            ConversationThread stream = streamData.stream;
            // A thread type other than IM or team matches neither branch, so the context views
            // keep the visibility and text they had before this bind.
            ConversationThread.ThreadType type = stream.type;
            if (type == ConversationThread.ThreadType.ConversationThreadIm) {
                if (stream.isMultipleParticipants()) {
                    showRoomDetailsViews();
                    contextTv.setText(UiNameBridge.toDisplayName(streamData));
                } else {
                    hideRoomDetailsViews();
                }
            } else if (type == ConversationThread.ThreadType.ConversationThreadTeam) {
                showRoomDetailsViews();
                contextTv.setText(UiNameBridge.toDisplayName(streamData));
            }
        } else {
            hideRoomDetailsViews();
        }

        // A new paint on each bind carries the symMediumLightColor colour into the
        // non-interactable formatter chain, which builds the body's spans from the message.
        TextPaint paint = new TextPaint();
        paint.setColor(context.getResources().getColor(R.color.symMediumLightColor));

        SpannableStringBuilder formattedSpannable =
                MessageFormatterChain.nonInteractableChain(context, message, paint).format(message);
        messageBodyTextView.setText(formattedSpannable);
        // Resetting the typeface to normal on every bind keeps a style set on this reused TextView
        // from carrying over.
        messageBodyTextView.setTypeface(null, Typeface.NORMAL);

        avatarIv.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(message.from));
        // An attachment tap is reported as a click on the whole row at this holder's position;
        // with no listener the tap does nothing.
        attachmentsPreviewView.configureForMessage(item, new OnMessageClickListener() {
            @Override
            public void onAttachmentClick(@NonNull Attachment attachment) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, getPosition());
                }
            }
        });

        configureLongClick();
    }

    private void configureLongClick() {
        // The listener is reinstalled on each bind. Its return value tells Android whether the
        // long press was consumed, so without an OnMessageClickListener it returns false and
        // leaves the press unhandled.
        itemView.setOnLongClickListener(v -> {
            OnMessageClickListener messageClickListener = getMessageListener();
            if (messageClickListener != null) {
                return messageClickListener.onMessageLongClick(getAdapterPosition());
            }
            return false;
        });
    }

    /**
     * Returns the item click listener when it is an {@link OnMessageClickListener}.
     *
     * @return an instance of {@link OnMessageClickListener} or null if none is found.
     */
    @Nullable
    private OnMessageClickListener getMessageListener() {
        // Any other kind of listener yields null, which turns long-press handling off.
        if (mOnItemClickListener != null && mOnItemClickListener instanceof OnMessageClickListener) {
            return (OnMessageClickListener) mOnItemClickListener;
        }
        return null;
    }

    private void hideRoomDetailsViews() {
        // INVISIBLE rather than GONE keeps the views' space, so the row layout stays the same with
        // or without room context.
        contextTv.setVisibility(View.INVISIBLE);
        dotSeparator.setVisibility(View.INVISIBLE);
    }

    private void showRoomDetailsViews() {
        contextTv.setVisibility(View.VISIBLE);
        dotSeparator.setVisibility(View.VISIBLE);
    }
}
