/*
 * Builds the signals list for the view by joining each signal channel with its messages.
 * SignalsManager delivers the channel list from the cache and from the server. Each delivery
 * resets its own list of ChannelWithMessages and its own set of channel ids still awaiting
 * messages. Server channels get one ChannelMessagesManager per channel id, reused across loads.
 * Each messages result fills the matching entry and removes its id from the pending set. When a
 * set empties, that list is sorted newest first and sent to the view, and only the server path
 * also ends the loading state.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.eventbus.SignalAlertEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignalsPresenter extends BasePresenter<ISignalsView>
                              implements SignalsManager.ISignalsListener, BaseChannelMessagesManager.IChannelMessagesListener {

    /**
     * Pairs one channel with its messages; messages stays null until a result arrives, and that
     * null is how refreshChannelMessages tells which channels still need loading.
     */
    public class ChannelWithMessages {
        @Nullable
        private List<Message> messages;
        @NonNull
        private final Channel channel;

        public ChannelWithMessages(@NonNull Channel channel) {
            this.channel = channel;
        }

        @NonNull
        public Channel getChannel() {
            return channel;
        }

        @Nullable
        public List<Message> getMessages() {
            return messages;
        }

        public void setMessages(@Nullable List<Message> messages) {
            this.messages = messages;
        }
    }

    private SignalsManager mSignalsManager;
    /**
     * Keyed by channel id; each manager keeps this presenter as a listener until onDestroyed
     * removes it.
     */
    private Map<String, ChannelMessagesManager> mSignalMessagesManagers;

    private List<ChannelWithMessages> mChannelsWithMessagesFromServer;
    private List<ChannelWithMessages> mChannelsWithMessagesFromCache;

    /**
     * Ids whose messages have not arrived yet; the matching list is emitted only once its set is
     * empty.
     */
    private Set<String> mChannelsToLoadFromServer;
    private Set<String> mChannelsToLoadFromCache;

    public SignalsPresenter(@NonNull String userId) {
        super(new ISignalsView.Proxy());
        mSignalsManager = new SignalsManager(userId);
        mSignalsManager.addListener(this);
        mSignalMessagesManagers = new HashMap<>();
        mChannelsWithMessagesFromServer = new ArrayList<>();
        mChannelsWithMessagesFromCache = new ArrayList<>();
        mChannelsToLoadFromServer = new HashSet<>();
        mChannelsToLoadFromCache = new HashSet<>();
    }

    @Override
    public void onDestroyed() {
        mSignalsManager.removeListener(this);
        for (ChannelMessagesManager manager : mSignalMessagesManagers.values()) {
            manager.removeListener(this);
        }
        super.onDestroyed();
    }

    @Override
    public void takeView(@NonNull ISignalsView view) {
        super.takeView(view);
        // Loading starts as soon as a view attaches.
        load();
    }

    @Override
    public void load() {
        mSignalsManager.load();
        getView().onLoadingStarted();
    }

    /** A real-time alert of a new message in a signal: the signals load again. */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignalAlert(@NonNull SignalAlertEvent event) {
        load();
    }

    private void refreshChannelMessages() {
        // Only server entries with null messages are loaded. onSignalsLoaded recreates every
        // entry, so each server delivery reloads all of its channels.
        for (ChannelWithMessages channelWithMessages: mChannelsWithMessagesFromServer) {
            if (channelWithMessages.getMessages() == null) {
                ChannelMessagesManager messagesManager = mSignalMessagesManagers.get(
                        channelWithMessages.getChannel().getChannelId());
                if (messagesManager == null) {
                    // Each manager is given a one-element list holding just its channel.
                    messagesManager = new ChannelMessagesManager(ImmutableList.of(channelWithMessages.getChannel()));
                    messagesManager.addListener(this);
                    mSignalMessagesManagers.put(channelWithMessages.getChannel().getChannelId(), messagesManager);
                }
                messagesManager.load();
            }
        }
    }

    private void emitSignalsLoaded(List<ChannelWithMessages> channelsWithMessages) {
        // Sorting works on a copy, so the stored list keeps the order it was delivered in.
        ArrayList<ChannelWithMessages> sortedChannelsWithMessages = new ArrayList<>(channelsWithMessages);

        // Orders by the first message's ingestionDate, descending; channels without messages count
        // as 0 and sink to the end. Example: dates 500, none and 900 sort to 900, 500, none.
        Collections.sort(sortedChannelsWithMessages,  (channelWithMsg1, channelWithMsg2) -> {
            long ingestionDate1 =
                    (channelWithMsg1.getMessages() != null && channelWithMsg1.getMessages().size() > 0) ?
                            channelWithMsg1.getMessages().get(0).ingestionDate : 0;
            long ingestionDate2 =
                    (channelWithMsg2.getMessages() != null && channelWithMsg2.getMessages().size() > 0) ?
                            channelWithMsg2.getMessages().get(0).ingestionDate : 0;
            return Long.valueOf(ingestionDate2).compareTo(ingestionDate1);
        });
        getView().onSignalsLoaded(sortedChannelsWithMessages);
    }

    @Override
    public void onSignalsLoaded(@NonNull List<Channel> channels, boolean fromServer) {
        // Only the list for this source is reset, so a cache delivery does not wipe a server
        // result and the reverse.
        if (fromServer) {
            mChannelsToLoadFromServer.clear();
            mChannelsWithMessagesFromServer.clear();
        } else {
            mChannelsToLoadFromCache.clear();
            mChannelsWithMessagesFromCache.clear();
        }
        for (Channel channel: channels) {
            ChannelWithMessages channelWithMessages = new ChannelWithMessages(channel);
            if (fromServer) {
                mChannelsToLoadFromServer.add(channel.getChannelId());
                mChannelsWithMessagesFromServer.add(channelWithMessages);
            } else {
                mChannelsToLoadFromCache.add(channel.getChannelId());
                mChannelsWithMessagesFromCache.add(channelWithMessages);
            }
        }
        refreshChannelMessages();
        // With no server channels, no messages callback will fire, so completion is signalled here
        // and the view receives an empty list.
        if (fromServer && channels.isEmpty()) {
            onLoadingFinishedFromServer();
        }
    }

    @Override
    public void onSignalsLoadFailed() {
        getView().onSignalsLoadFailed();
        getView().onLoadingFinished(false);
    }

    @Override
    public void onChannelMessagesLoaded(String channelId, List<Message> messages, boolean initialHasMoreMessages, boolean fromServer) {
        // fromServer here comes from the messages manager and decides which of the two lists
        // receives the messages.
        if (fromServer) {
            setChannelMessages(mChannelsWithMessagesFromServer, channelId, messages);
            mChannelsToLoadFromServer.remove(channelId);
            onLoadingFinishedFromServer();
        } else {
            setChannelMessages(mChannelsWithMessagesFromCache, channelId, messages);
            mChannelsToLoadFromCache.remove(channelId);
            onLoadingFinishedFromCache();
        }
    }

    private void onLoadingFinishedFromServer() {
        if (mChannelsToLoadFromServer.isEmpty()) {
            emitSignalsLoaded(mChannelsWithMessagesFromServer);
            // The view gets true here and false from onSignalsLoadFailed.
            getView().onLoadingFinished(true);
        }
    }

    private void onLoadingFinishedFromCache() {
        // An empty cache list is not sent to the view, which leaves the server result to report
        // that there are no signals.
        if (mChannelsToLoadFromCache.isEmpty() && !mChannelsWithMessagesFromCache.isEmpty()) {
            emitSignalsLoaded(mChannelsWithMessagesFromCache);
        }
    }

    @Override
    public void onChannelMessagesLoadFailed(String channelId) {
        // A failed server channel gets an empty list, so its row shows placeholders and is not
        // reloaded until the next channel delivery. Its id is still removed, so the list can be
        // emitted.
        for (ChannelWithMessages channelWithMessages: mChannelsWithMessagesFromServer) {
            if (channelWithMessages.getChannel().getChannelId().equals(channelId)) {
                if (channelWithMessages.getMessages() == null) {
                    channelWithMessages.setMessages(new ArrayList<>());
                }
            }
        }
        mChannelsToLoadFromServer.remove(channelId);
        onLoadingFinishedFromServer();
    }

    private void setChannelMessages(List<ChannelWithMessages> channelsWithMessages, String channelId, List<Message> messages) {
        // Every entry with a matching id is updated.
        for (ChannelWithMessages channelWithMessages: channelsWithMessages) {
            if (channelWithMessages.getChannel().getChannelId().equals(channelId)) {
                channelWithMessages.setMessages(messages);
            }
        }
    }

    @Override
    public void onKeyFetchStarted() {
        getView().onKeyFetchStarted();
    }

    /**
     * Create and update results are not used by this screen.
     */
    @Override
    public void onSignalCreateError(int httpErrorCode, @Nullable String errorMsg) {
        // ignore
    }

    @Override
    public void onSignalCreated(@NonNull Channel channel) {
        // ignore
    }

    @Override
    public void onSignalUpdateError(int errorCode, @Nullable String errorMsg) {
        // ignore
    }

    @Override
    public void onSignalUpdated(@NonNull Channel channel) {
        // ignore
    }



}
