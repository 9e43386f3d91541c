package com.torrotra.android.following;

import androidx.annotation.NonNull;

import com.torrotra.android.posts.PostMessagesPresenter;

/**
 * Presenter of the following tab: the posts of the user's following channel, loaded like the posts
 * of a stream.
 */
public class FollowingContainerPresenter extends PostMessagesPresenter {

    public FollowingContainerPresenter(@NonNull String channelId) {
        super(channelId);
    }
}
