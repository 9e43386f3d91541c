/*
 * Binds a system-style conversation row: its text and its spacing from the neighbouring rows. The
 * message body is shown as is, except that Chime events get a formatted string built from the
 * sender's prettyName. The row reads flags and neighbour row types from the extras Bundle, using
 * keys from ConversationRowFactory. When a time divider is wanted, the divider carries the top
 * spacing; otherwise the row's own top padding does. The Context is stored during binding because
 * the padding step reads dimensions through it.
 */
package com.torrotra.android.conversation.rows;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * Row for maestro messages in the conversation
 */
public class ConversationMaestroViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {

    /**
     * Set on every bind and read by configureMaestroPadding, so it is null until the first
     * bindViewHolder call.
     */
    private Context context;
    private TextView maestroTv;
    private TextView timeDividerTv;

    public ConversationMaestroViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener l) {
        super(itemView, l);
        maestroTv = (TextView) itemView.findViewById(R.id.conversation_maestro);
        timeDividerTv = (TextView) itemView.findViewById(R.id.conversation_time_divider);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail messageDetail,
            @Nullable Bundle extras) {
        // Must be assigned before configureMaestroPadding runs, which uses this field rather than
        // a parameter.
        this.context = context;
        Message message = messageDetail.getMessage();

        String messageText = message.body;

        Message.EventType eventType = message.eventType;
        if (eventType == Message.EventType.Chime) {
            messageText = String.format(context.getString(R.string.str_message_chime), message.prettyName);
        }
        maestroTv.setText(messageText);

        // With a divider, configureDivider first zeroes all item padding, and hideTimeStamp=false
        // then only sets the bottom, so the top stays 0. Without a divider, the top padding comes
        // from the previous row's type.
        if (shouldShowTimeDivider(extras)) {
            configureDivider(context, message, previousType(extras));
            configureMaestroPadding(previousType(extras), nextType(extras), false);
        } else {
            configureMaestroPadding(previousType(extras), nextType(extras), true);
        }
    }

    /**
     * The divider's top padding depends on the row above; its bottom padding is always the
     * daystamp-to-maestro gap. For an UNKNOWN previous type, the divider padding keeps whatever an
     * earlier bind left on it.
     */
    private void configureDivider(@NonNull Context context, @NonNull Message message, int previousMessageType) {
        String time = MessageUtil.getTimeDividerText(message);

        // Spacing above the row is moved onto the divider, so the item's own padding is reset
        // before configureMaestroPadding adds the bottom value back.
        itemView.setPadding(0, 0, 0, 0);

        timeDividerTv.setText(time);
        if (previousMessageType == ConversationRowFactory.MAESTRO_MESSAGE_TYPE) {
            timeDividerTv.setPadding(timeDividerTv.getPaddingLeft(),
                    context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_maestrodaystamp),
                    timeDividerTv.getPaddingRight(),
                    context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_maestro));
        } else if (previousMessageType == ConversationRowFactory.BUBBLE_MESSAGE_TYPE) {
            timeDividerTv.setPadding(timeDividerTv.getPaddingLeft(),
                    context.getResources().getDimensionPixelSize(R.dimen.padding_bubble_daystamp),
                    timeDividerTv.getPaddingRight(),
                    context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_maestro));
        }
        timeDividerTv.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom padding is non-zero only when the next row is a bubble. For example, nextType=2
     * (BUBBLE) gives padding_maestro_message, while 1 or 0 gives 0.
     */
    private void configureMaestroPadding(int previousType, int nextType, boolean hideTimeStamp) {
        if (nextType == ConversationRowFactory.BUBBLE_MESSAGE_TYPE) {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                    context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_message));
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
        }
        if (hideTimeStamp) {
            timeDividerTv.setVisibility(View.GONE);
            // An UNKNOWN previous type matches neither branch, so the top padding keeps its value
            // from the row's last bind.
            if (previousType == ConversationRowFactory.BUBBLE_MESSAGE_TYPE) {
                itemView.setPadding(itemView.getPaddingLeft(),
                        context.getResources().getDimensionPixelSize(R.dimen.padding_message_maestro),
                        itemView.getPaddingRight(), itemView.getPaddingBottom());
            } else if (previousType == ConversationRowFactory.MAESTRO_MESSAGE_TYPE) {
                itemView.setPadding(itemView.getPaddingLeft(),
                        context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_maestro),
                        itemView.getPaddingRight(), itemView.getPaddingBottom());
            }
        }
    }

    /**
     * Falls back to UNKNOWN_MESSAGE_TYPE (0) when extras are null or the key is absent; that value
     * matches none of the padding branches.
     */
    private int previousType(@Nullable Bundle extras) {
        return extras != null
                ? extras.getInt(ConversationRowFactory.EXTRA_PREV_TYPE, ConversationRowFactory.UNKNOWN_MESSAGE_TYPE)
                : ConversationRowFactory.UNKNOWN_MESSAGE_TYPE;
    }

    private int nextType(@Nullable Bundle extras) {
        return extras != null
                ? extras.getInt(ConversationRowFactory.EXTRA_NEXT_TYPE, ConversationRowFactory.UNKNOWN_MESSAGE_TYPE)
                : ConversationRowFactory.UNKNOWN_MESSAGE_TYPE;
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so absent extras mean no divider.
     */
    private boolean shouldShowTimeDivider(@Nullable Bundle extras) {
        return extras != null && extras.getBoolean(ConversationRowFactory.EXTRA_SHOULD_SHOW_TIME_DIVIDER);
    }
}
