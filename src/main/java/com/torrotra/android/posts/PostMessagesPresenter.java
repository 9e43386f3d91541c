package com.torrotra.android.posts;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.BaseChannelMessagesManager;

/**
 * Presenter of the posts of one stream, loaded by a {@link PostMessagesManager}.
 */
public class PostMessagesPresenter extends BasePostMessagesPresenter {

    public PostMessagesPresenter(@NonNull String channelId) {
        super(channelId);
    }

    @NonNull
    @Override
    public BaseChannelMessagesManager getMessagesManager(@NonNull String channelId) {
        return new PostMessagesManager(channelId);
    }
}
