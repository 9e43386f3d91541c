/*
 * Plugs signal message rows into a delegate-based RecyclerView adapter. It inflates
 * signal_message_row into a SignalMessageViewHolder that keeps the adapter's click listener, and
 * it binds each item with a null payload, so every bind is a full one.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SignalMessageAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, SignalMessageViewHolder> {

    public SignalMessageAdapterDelegate() {
        super(MessageDetail.class, SignalMessageViewHolder.class);
    }

    @Override
    public boolean isForViewTypeInternal(@NonNull final MessageDetail item) {
        // Messages whose thread type is ConversationThreadPost return false, so this delegate does
        // not render them; every other thread type is shown here.
        return item.getMessage().threadType != ConversationThread.ThreadType.ConversationThreadPost;
    }

    @NonNull @Override
    public SignalMessageViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                                      @Nullable final RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.signal_message_row, parent, false);
        return new SignalMessageViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final Context context, final int position, @NonNull final MessageDetail item,
                                 @NonNull final SignalMessageViewHolder holder) {
        holder.bindViewHolder(context, item, null);
    }

}
