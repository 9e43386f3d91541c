/*
 * Maps a message to one of four row kinds and inflates the matching layout and view holder for the
 * conversation list. The integer type constants and extras keys are the shared contract between
 * the list adapter and the holders. Holders read neighbour types, grouping flags and divider flags
 * from a Bundle using these keys. Callers are expected to call typeForMessage first and pass its
 * result to create.
 */
package com.torrotra.android.conversation.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * Creates the appropriate conversation row view holder based on the message type
 */
public class ConversationRowFactory {

    /**
     * Row type ids passed in the PREV/NEXT extras; 0 is the fallback holders use when an extra is
     * missing.
     */
    public static final int BUBBLE_MESSAGE_TYPE = 2;
    public static final String EXTRA_IS_FIRST = "is_first";
    public static final String EXTRA_IS_GROUPED = "is_grouped";
    public static final String EXTRA_IS_LAST = "is_last";
    public static final String EXTRA_MESSAGE_DISCLAIMER = "EXTRA_MESSAGE_DISCLAIMER";
    public static final String EXTRA_NEXT_TYPE = "NEXT_MESSAGE_TYPE";
    public static final String EXTRA_PREV_TYPE = "PREVIOUS_MESSAGE_TYPE";
    public static final String EXTRA_SHOULD_SHOW_TIME_DIVIDER = "SHOULD_SHOW_TIME_DIVIDER";
    public static final String EXTRA_STREAM_IS_CROSS_POD = "STREAM_IS_CROSS_POD";
    public static final int MAESTRO_MESSAGE_TYPE = 1;
    public static final int UNKNOWN_MESSAGE_TYPE = 0;

    private ConversationRowFactory() {
        // Do nothing
    }

    /**
     * Returns the view holder {@link Type} for the given {@link Message}, taking into account whether or not the
     * current user owns the message
     *
     * @see ConversationMaestroViewHolder
     * @see ConversationNotOwnerViewHolder
     * @see ConversationOwnerViewHolder
     */
    @NonNull
    public static Type typeForMessage(@NonNull Context context, @NonNull Message message) {

        // This check comes first, so a suppressed message is shown as a Maestro row even if it is
        // a screen-share event or belongs to the owner. It also overwrites message.body in place,
        // which the Maestro holder then displays.
        if (message.suppressed) {
            message.body = context.getString(R.string.str_message_suppressed);
            return Type.Maestro;
        }

        // All three screen-share events go to one holder; that holder collapses the plain
        // ScreenSharing event to zero height.
        if (message.eventType == Message.EventType.ScreenSharingStop || message.eventType == Message.EventType.ScreenSharingStart || message.eventType == Message.EventType.ScreenSharing) {
            return Type.ScreenShare;
        }

        // Chime events are shown as Maestro rows whatever their version;
        // ConversationMaestroViewHolder formats their text.
        if (message.version == MessageVersion.MAESTRO || message.eventType == Message.EventType.Chime) {
            return Type.Maestro;
        }

        // Only ordinary messages reach this point, and ownership picks the bubble side.
        return message.isOwner() ? Type.Owner : Type.NotOwner;
    }

    @NonNull
    public static RecyclerViewBaseAdapter.ViewHolder<MessageDetail> create(@NonNull Type type, @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener, boolean isFederatedConversation, boolean isScreenShareOnly, boolean isVoiceDirect, boolean isShowDateTime) {
        // Every switch branch assigns a holder, so the value returned is non-null for any Type.
        RecyclerViewBaseAdapter.ViewHolder<MessageDetail> result = null;
        View itemView;

        switch (type) {
            // The default label catches Owner and any constant without its own case; its position
            // first in the switch does not affect matching.
            default:
                itemView = layoutInflater.inflate(R.layout.conversation_row_owner, parent, false);
                result = new ConversationOwnerViewHolder(itemView, listener, isFederatedConversation, isShowDateTime);
                break;
            case NotOwner:
                itemView = layoutInflater.inflate(R.layout.conversation_row_not_owner, parent, false);
                result = new ConversationNotOwnerViewHolder(itemView, listener, isFederatedConversation, isShowDateTime);
                break;
            case Maestro:
                itemView = layoutInflater.inflate(R.layout.conversation_row_maestro, parent, false);
                result = new ConversationMaestroViewHolder(itemView, listener);
                break;
            case ScreenShare:
                itemView = layoutInflater.inflate(R.layout.conversation_row_screensharing, parent, false);
                // Only the screen-share holder receives the screen-share-only and voice-direct
                // flags; the federated flag goes only to bubble holders.
                result = new ConversationShareScreenViewHolder(itemView, listener, isScreenShareOnly, isVoiceDirect, isShowDateTime);
                break;
        }

        return result;
    }

    public enum Type {
        Owner,
        NotOwner,
        Maestro,
        ScreenShare
    }
}
