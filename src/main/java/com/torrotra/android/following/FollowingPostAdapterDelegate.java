/*
 * Renders post-thread messages as following-post rows in a RecyclerView: it claims only items
 * whose message thread type is ConversationThreadPost, inflates following_post_row for them and
 * lets FollowingPostViewHolder fill each row.
 */
package com.torrotra.android.following;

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

public class FollowingPostAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail,
    FollowingPostViewHolder> {

    public FollowingPostAdapterDelegate() {
        super(MessageDetail.class, FollowingPostViewHolder.class);
    }

    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail item) {
        return item.getMessage().threadType == ConversationThread.ThreadType.ConversationThreadPost;
    }

    @NonNull
    @Override
    public FollowingPostViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only for layout parameters.
        View view = inflater.inflate(R.layout.following_post_row, parent, false);
        return new FollowingPostViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail item, @NonNull FollowingPostViewHolder holder) {
        // No payload is passed, so every bind goes through the holder's complete bindViewHolder
        // path with a null payload.
        holder.bindViewHolder(context, item, null);
    }
}
