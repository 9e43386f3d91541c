/*
 * Supplies the list row for posts: it claims a MessageDetail only when its message has the post
 * thread type, inflates user_posts_row into a UserPostsViewHolder and binds each item with no
 * extra arguments.
 */
package com.torrotra.android.posts;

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

public class UserPostsAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, UserPostsViewHolder> {

    public UserPostsAdapterDelegate() {
        super(MessageDetail.class, UserPostsViewHolder.class);
    }

    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail messageDetail) {
        // Returning false leaves the item for another delegate in the adapter.
        return messageDetail.getMessage().threadType == ConversationThread.ThreadType.ConversationThreadPost;
    }

    @NonNull
    @Override
    public UserPostsViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        final View view = layoutInflater.inflate(R.layout.user_posts_row, parent, false);
        return new UserPostsViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail messageDetail,
                                 @NonNull UserPostsViewHolder viewHolder) {
        viewHolder.bindViewHolder(context, messageDetail, null);
    }
}
