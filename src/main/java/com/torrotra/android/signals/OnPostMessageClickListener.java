package com.torrotra.android.signals;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * Item click listener of post rows that also takes the share and like taps of a post.
 */
public interface OnPostMessageClickListener extends RecyclerViewBaseAdapter.OnItemClickListener {

    void onShareClickListener(@NonNull MessageDetail messageDetail);

    void onLikeClickListener(@NonNull MessageDetail messageDetail);
}
