/*
 * Callback for avatar taps; receives the tapped sender's user id.
 */
package com.torrotra.android.conversation.rows;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public interface OnAvatarClickListener extends RecyclerViewBaseAdapter.OnItemClickListener {

    void onAvatarClick(String userId);
}
