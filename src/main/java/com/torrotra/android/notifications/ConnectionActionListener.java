package com.torrotra.android.notifications;

import android.view.View;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * Item listener of the notifications list that also receives the accept and ignore buttons of a
 * connection request row.
 */
public interface ConnectionActionListener extends RecyclerViewBaseAdapter.OnItemClickListener {

    void onConnectionAccepted(View view, int position);

    void onConnectionIgnored(View view, int position);
}
