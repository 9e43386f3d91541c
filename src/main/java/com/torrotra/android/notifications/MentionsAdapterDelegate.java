/*
 * Plugs MessageDetail items into a recycler adapter as notification rows. The constructor
 * registers the item and holder classes with the base delegate. Creating a holder inflates the
 * notification_row layout and passes the optional click listener to a new
 * NotificationMessageViewHolder. Binding forwards each item to that holder with no saved state.
 */
package com.torrotra.android.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class MentionsAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail,
        NotificationMessageViewHolder> {

    public MentionsAdapterDelegate() {
        super(MessageDetail.class, NotificationMessageViewHolder.class);
    }

    @Override
    @NonNull
    public NotificationMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable final RecyclerViewBaseAdapter.OnItemClickListener listener) {
        // Inflating against the parent with attachToRoot false applies the layout's own parameters
        // but leaves attaching the row to the recycler.
        final View view = inflater.inflate(R.layout.notification_row, parent, false);
        return new NotificationMessageViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail item, @NonNull NotificationMessageViewHolder viewHolder) {
        viewHolder.bindViewHolder(context, item, null);
    }
}
