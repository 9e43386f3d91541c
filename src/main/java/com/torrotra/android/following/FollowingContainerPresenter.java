package com.torrotra.android.following;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.posts.PostMessagesPresenter;

/**
 * Presenter of the following tab: the posts of the user's following channel, loaded as the
 * signals' channels are.
 */
public class FollowingContainerPresenter extends PostMessagesPresenter {

    public FollowingContainerPresenter(@NonNull String channelId) {
        super(channelId);
    }

    @NonNull
    @Override
    public BaseChannelMessagesManager getMessagesManager(@NonNull String channelId) {
        return new ChannelMessagesManager(Lists.newArrayList(DataServer.instance().getSettings().getFollowingChannel()));
    }
}
