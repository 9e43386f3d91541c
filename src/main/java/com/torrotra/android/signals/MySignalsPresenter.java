/*
 * Loads the messages of one signal channel for a view. The constructor looks the channel up by id
 * and gives a ChannelMessagesManager either that channel or an empty list, registering this
 * presenter as its listener. load and loadMore start the manager and then tell the view that
 * loading began, and onDestroyed removes the registration before the base teardown.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;

import java.util.Collections;
import java.util.List;

public class MySignalsPresenter extends SignalMessagesPresenter {

    @NonNull private final ChannelMessagesManager channelMessagesManager;

    public MySignalsPresenter(@NonNull String singalId) {
        List<Channel> channels;
        Channel channel = DataServer.instance().getChannelForId(singalId);
        if (channel != null) {
            channels = Collections.singletonList(channel);
        } else {
            channels = Collections.emptyList();
        }
        channelMessagesManager = new ChannelMessagesManager(channels);
        channelMessagesManager.addListener(this);
    }

    @Override
    public void onDestroyed() {
        channelMessagesManager.removeListener(this);
        super.onDestroyed();
    }

    @Override
    public void load() {
        channelMessagesManager.load();
        getView().onLoadingStarted();
    }

    @Override
    public void loadMore(final boolean onTop) {
        channelMessagesManager.loadMore(onTop);
        getView().onLoadingStarted();
    }
}
