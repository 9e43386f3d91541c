package com.torrotra.android.signals;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * Row of a signal's feed that shows a post: bound as a signal message, attachments included.
 */
public class SignalPostViewHolder extends SignalMessageViewHolder {

    public SignalPostViewHolder(@NonNull View itemView,
                                @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }
}
