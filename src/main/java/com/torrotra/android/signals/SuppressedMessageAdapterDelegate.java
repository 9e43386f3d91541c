/*
 * Shows suppressed messages in a recycler list as a fixed row. isForViewTypeInternal takes a
 * MessageDetail only when its message's suppressed flag is set. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder hands the item to a holder whose bind step leaves that row
 * unchanged.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SuppressedMessageAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, SuppressedMessageAdapterDelegate.SuppressedMessageViewHolder> {
    public SuppressedMessageAdapterDelegate() {
        super(MessageDetail.class, SuppressedMessageViewHolder.class);
    }

    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail item) {
        // Reads the flag through the wrapped message, so getMessage() must return non-null for
        // every MessageDetail offered to this delegate.
        return item.getMessage().suppressed;
    }

    @NonNull
    @Override
    public SuppressedMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        View view = layoutInflater.inflate(R.layout.signal_suppressed_message_row, parent, false);
        // The click listener argument is dropped and null is passed in its place, so rows built
        // here carry no item click listener from the adapter.
        return new SuppressedMessageViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int viewType, @NonNull MessageDetail item, @NonNull SuppressedMessageViewHolder suppressedMessageViewHolder) {
        suppressedMessageViewHolder.bindViewHolder(context, item, null);
    }

    public static class SuppressedMessageViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {

        public SuppressedMessageViewHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail item, @Nullable Bundle savedInstanceState) {

        }
    }
}
