/*
 * Shows one signal message row: the base post holder binds the message, and this class adds an
 * attachments preview. A tap on any attachment is forwarded to the row's item click listener with
 * the row position, so attachment taps act like taps on the row. When no listener was given,
 * attachment taps do nothing.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SignalMessageViewHolder extends BaseMessagePostViewHolder {

    private AttachmentsPreviewView attachmentsPreviewView;

    public SignalMessageViewHolder(@NonNull final View itemView, @Nullable final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

        // Looked up once here, so every layout inflated for this holder must contain a view with
        // the id attachments.
        attachmentsPreviewView = itemView.findViewById(R.id.attachments);
    }

    @Override
    public void bindViewHolder(@NonNull final Context context, @NonNull final MessageDetail message, @Nullable final Bundle payload) {
        super.bindViewHolder(context, message, payload);

        attachmentsPreviewView.configureForMessage(message, new OnMessageClickListener() {
            @Override
            public void onAttachmentClick(@NonNull final Attachment attachment) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, getPosition());
                }
            }
        });
    }

}
