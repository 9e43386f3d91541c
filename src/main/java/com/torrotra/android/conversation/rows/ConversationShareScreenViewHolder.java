/*
 * Binds rows for screen-share and call start or stop events. Each row shows the body text, a
 * timestamp in full or relative form, and an icon whose background and rotation reflect start
 * versus stop. For voice-direct conversations, the body is replaced with call started or call
 * ended text. Because holders are reused, every bind resets visibility, layout size, margins and
 * icon rotation, whichever way the event goes.
 */
package com.torrotra.android.conversation.rows;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * @see ConversationRowFactory
 */
public class ConversationShareScreenViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {
    /**
     * Rotation in degrees applied to the icon on stop events, except in screen-share-only mode.
     */
    private static final int ICON_ROTATION = 135;
    private final boolean mIsScreenShareOnly;
    private final boolean isVoiceDirect;
    private final boolean showFullDateTimeFormat;
    private TextView mTitleTextView;
    private TextView mMaestroTextView;
    private TextView mTimestampTextView;
    private ImageView mIconImageView;

    public ConversationShareScreenViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener,
            boolean isScreenShareOnly, boolean isVoiceDirect, boolean isShowDateTime) {
        super(itemView, listener);
        showFullDateTimeFormat = isShowDateTime;
        mTitleTextView = itemView.findViewById(R.id.conversation_title);
        mMaestroTextView = itemView.findViewById(R.id.conversation_maestro);
        mTimestampTextView = itemView.findViewById(R.id.conversation_time_divider);
        mIconImageView = itemView.findViewById(R.id.imageView);
        mIsScreenShareOnly = isScreenShareOnly;
        this.isVoiceDirect = isVoiceDirect;
        // The flag is fixed for the holder's lifetime, so the icon image is set once here rather
        // than on each bind.
        if (isScreenShareOnly) {
            mIconImageView.setImageResource(R.drawable.ic_xshare_medium);
        }
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail messageDetail, @Nullable Bundle extras) {
        Message message = messageDetail.getMessage();
        mMaestroTextView.setText(message.body);
        // Chooses the full date-time or relative formatting of the ingestion date, based on the
        // constructor flag.
        mTimestampTextView.setText(showFullDateTimeFormat ? TimeHelper.formattedDateTime(message.ingestionDate)
                : TimeHelper.formattedRelativeTime(message.ingestionDate));
        // A stop event hides the title and shows the rejected-call background. Any other event,
        // including plain ScreenSharing, takes the start branch.
        if (message.eventType == Message.EventType.ScreenSharingStop) {
            if (isVoiceDirect) {
                mMaestroTextView.setText(R.string.str_message_call_ended);
            }
            mTitleTextView.setVisibility(View.GONE);
            mIconImageView.setBackgroundResource(R.drawable.button_bg_rtc_rejected_call);
            if (!mIsScreenShareOnly) {
                mIconImageView.setRotation(ICON_ROTATION);
            }
        } else {
            if (isVoiceDirect) {
                mMaestroTextView.setText(R.string.str_message_call_started);
            }
            mTitleTextView.setText(message.prettyName);
            mTitleTextView.setVisibility(View.VISIBLE);
            // Rotation is reset here because a reused holder may still carry the stop-event
            // rotation.
            mIconImageView.setRotation(0);
            mIconImageView.setBackgroundResource(R.drawable.button_bg_rtc_accepted_call);
        }
        // ScreenSharing events are not shown to the user, so the row is collapsed.
        if (message.eventType == Message.EventType.ScreenSharing) {
            itemView.setVisibility(View.GONE);
            // Height and both margins are zeroed, so the collapsed row takes no vertical space in
            // the list.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.height = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            itemView.setLayoutParams(params);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // Restores full size, because this holder may have been collapsed on an earlier bind.
            // A 4dp margin becomes 8px on a display with density 2.0.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics()));
            params.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics()));
            itemView.setLayoutParams(params);
        }
        itemView.setEnabled(true);
        // The icon is disabled while the row itself stays enabled.
        mIconImageView.setEnabled(false);

        // Any listener given to this holder must implement OnMessageClickListener, because the
        // cast happens when the row is long-pressed.
        if (mOnItemClickListener != null) {
            itemView.setOnLongClickListener(view -> ((OnMessageClickListener) mOnItemClickListener).onMessageLongClick(getAdapterPosition()));
        }
    }
}
