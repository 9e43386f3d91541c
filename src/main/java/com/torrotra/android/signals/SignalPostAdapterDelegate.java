/*
 * Supplies the list row for a MessageDetail whose message belongs to a post thread. The adapter
 * asks isForViewTypeInternal whether this delegate should handle an item. onCreateViewHolder then
 * inflates the signal post row, and onBindViewHolder hands the item to SignalPostViewHolder, which
 * does all of the drawing.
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

public class SignalPostAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, SignalPostViewHolder> {

    public SignalPostAdapterDelegate() {
        super(MessageDetail.class, SignalPostViewHolder.class);
    }

    /**
     * Matches only items whose message thread type is ConversationThreadPost; every other thread
     * type returns false, so another delegate can claim the item.
     */
    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail item) {
        // This should be an exclusive if-statement
        //noinspection SimplifiableIfStatement
        if (item.getMessage().threadType == ConversationThread.ThreadType.ConversationThreadPost) {
            return true;
        }

        return false;
    }

    @NonNull
    @Override
    public SignalPostViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // Passing false keeps the inflated row detached, because the RecyclerView attaches rows
        // itself.
        View rootView = inflater.inflate(R.layout.signal_post_row, parent, false);
        return new SignalPostViewHolder(rootView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail item,
                                 @NonNull SignalPostViewHolder holder) {
        // A null payload is passed, so each call asks the holder for a full bind.
        holder.bindViewHolder(context, item, null);
    }

}
