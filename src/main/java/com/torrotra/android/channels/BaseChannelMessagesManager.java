package com.torrotra.android.channels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Base class to manage the messages loading in any channel (Signal, IM, MIM, ...)
 */
public abstract class BaseChannelMessagesManager extends NonObservingBaseManager<BaseChannelMessagesManager.IChannelMessagesListener> {

    static final long MAX_DATE = Long.MAX_VALUE;
    protected static final int NUM_MESSAGES = 10;

    public enum LoadType {
        // to load current messages
        CURRENT,
        // to load newer messages
        NEWER,
        // to load older messages
        OLDER;
    }

    private static final String REQUEST_ID_KEY = "request_id";
    private static final String TIMESTAMP_RANGE_KEY = "timestamp_range";
    private static final String LOAD_TYPE_KEY = "load_type";
    private static final String LIMIT_KEY = "limit";

    @NonNull
    private final Map<LoadType, String> mRequestIds = new HashMap<>();
    @NonNull
    @VisibleForTesting
    final List<Message> mMessages = new ArrayList<>();
    private boolean mLoadingCurrent = false;
    private boolean mHasMoreMessages = true;
    private boolean mLoadedFromServer = false;

    public BaseChannelMessagesManager() {
        super(IChannelMessagesListener.class);
    }

    /**
     * Get the TimestampRange to request when loading more messages (either older or newer).
     * IMPORTANT: list of messages needs to be already sorted before calling this method!
     *
     * @param newer true to get TimestampRange to load newer messages, false to load older
     *              messages.
     * @return TimestampRange to request when loading (more+current) messages.
     */
    public TimestampRange getTimestampRangeToLoadMore(boolean newer) {
        long from = 0;
        long to = Long.MAX_VALUE;
        if (!mMessages.isEmpty()) {
            if (newer) {
                // Index 0 is the newest message, so newer loads start just after it. For example,
                // a first message at 1000 gives from 1001, which excludes that message.
                from = mMessages.get(0).ingestionDate + 1;
            } else {
                // The last element is the oldest, so older loads end just before it. For example,
                // a last message at 500 gives to 499.
                to = mMessages.get(mMessages.size() - 1).ingestionDate - 1;
            }
        }

        return new TimestampRange(from, to);
    }

    /**
     * Loads current messages in the channel.
     * This only performs one load at a time.
     */
    public void load() {
        // The flag is cleared only when a CURRENT server decrypt completes or when emitError runs.
        if (mLoadingCurrent) {
            return; //Ignore current load until the previous completes.
        }
        mLoadingCurrent = true;
        mLoadedFromServer = false;
        TimestampRange current = new TimestampRange(0, Long.MAX_VALUE);
        LoadType currentLoadType = LoadType.CURRENT;
        loadCached(current, currentLoadType);
        loadServerData(current, currentLoadType);
    }

    /**
     * Loads more messages for the channel. This can load either older or newer messages,
     * depending on the value of the passed parameter.
     * Note that only one server request per load type can be in flight at a time; while one
     * is in progress, only the cached messages are loaded again.
     *
     * @param newer whether to load newer messages (true) or older messages (false).
     */
    public void loadMore(boolean newer) {
        mLoadedFromServer = false;
        TimestampRange timestampRangeToLoadMore = getTimestampRangeToLoadMore(newer);
        LoadType loadType;
        if (newer) {
            loadType = LoadType.NEWER;
        } else {
            loadType = LoadType.OLDER;
        }
        loadCached(timestampRangeToLoadMore, loadType);
        loadServerData(timestampRangeToLoadMore, loadType);
    }

    @NonNull
    public abstract String getChannelId();


    private void loadCached(
            final TimestampRange timestampRangeToLoadMore, final LoadType loadType) {
        DataServer.instance().getMessagesForChannelAsync(getChannelId(),
                timestampRangeToLoadMore.getFrom(), timestampRangeToLoadMore.getTo(),
                NUM_MESSAGES, true).subscribe(new Subscriber<List<Message>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                emitError();
            }

            @Override
            public void onNext(List<Message> messages) {
                // CURRENT falls through on purpose: it clears the list and then appends like
                // OLDER.
                switch (loadType) {
                    case CURRENT:
                        mMessages.clear();
                    case OLDER:
                        mMessages.addAll(messages);
                        break;
                    case NEWER:
                        // Newer messages are prepended so the list stays newest-first.
                        mMessages.addAll(0, messages);
                        break;
                }
                // removeDuplicates keeps the first occurrence. After a NEWER prepend, the freshly
                // loaded copy wins.
                removeDuplicates(mMessages);
                emitLoaded(mMessages);
            }
        });
    }

    public void loadServerData(@NonNull final TimestampRange timestampRangeToLoadMore,
            @NonNull final LoadType loadType) {
        // Only one server request per load type may be pending. The entry is removed in
        // receivedChannelMessages, and only if the response carries the same request id.
        final String requestId = UUID.randomUUID().toString();
        synchronized (mRequestIds) {
            if (mRequestIds.containsKey(loadType)) {
                // This means that we already have a request inflight
                Log.d("Not loading server data because we believe we already have one request "
                        + "inflight for load type %s", loadType.name());
                return;
            }
            mRequestIds.put(loadType, requestId);
        }

        Observable.create((Observable.OnSubscribe<DataRequest>) subscriber -> {
            final DataRequest request = getRequest(timestampRangeToLoadMore, loadType,
                    requestId, NUM_MESSAGES);
            // These values travel on the request so the response handler can recover the id,
            // range, type and limit without shared state.
            request.addAdditionalProperty(REQUEST_ID_KEY, requestId);
            request.addAdditionalProperty(TIMESTAMP_RANGE_KEY, timestampRangeToLoadMore);
            request.addAdditionalProperty(LOAD_TYPE_KEY, loadType);
            request.addAdditionalProperty(LIMIT_KEY, NUM_MESSAGES);
            subscriber.onNext(request);
        })
                .flatMap(
                        (Func1<DataRequest, Observable<DataResponse>>) request -> DataServer.instance()
                                .execute(request))
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(this::receivedChannelMessages,
                        e -> {
                            clearRequestId(loadType, requestId);
                            emitError();
                        });
    }

    private void clearRequestId(LoadType loadType, String requestId) {
        synchronized (mRequestIds) {
            if (requestId.equals(mRequestIds.get(loadType))) {
                mRequestIds.remove(loadType);
            }
        }
    }

    private void receivedChannelMessages(final DataResponse response) {
        final String requestId = (String) response.getRequest().getAdditionalProperty(REQUEST_ID_KEY);
        final LoadType loadType = (LoadType) response.getRequest().getAdditionalProperty(LOAD_TYPE_KEY);
        final TimestampRange timestampRangeToLoadMore = (TimestampRange) response.getRequest().getAdditionalProperty(TIMESTAMP_RANGE_KEY);
        final int limit = (Integer) response.getRequest().getAdditionalProperty(LIMIT_KEY);

        // The entry is removed only when the ids match, so a response from an older request cannot
        // clear the slot of a newer one.
        clearRequestId(loadType, requestId);
        if (response.isError()) {
            emitError();
            return;
        }

        final List receivedMessages = (List) response.get("messages");
        allListeners().onKeyFetchStarted();

        RxUtils.makeObservable(MessagesDecryptionObservable
                .createObservableFromStreamsMessage(receivedMessages)).subscribe(new Subscriber<Message>() {
            private final List<Message> messages = new ArrayList<>();

            @Override
            public void onCompleted() {
                if (loadType == LoadType.CURRENT) {
                    mLoadingCurrent = false;
                }
                String channelId = getChannelId();

                // The order matters. Messages are stored first, deleted ones are pruned next, and
                // only then is the cache reloaded, so the reload reflects both steps.
                DataServer.instance().insertMessagesForChannelAsync(messages, channelId).andThen(
                        removeDeletedMessagesAsync(channelId, loadType, timestampRangeToLoadMore, limit, messages))
                        .subscribe(() -> finishedLoadingFromServer(messages, timestampRangeToLoadMore, loadType),
                                e -> emitError());
            }

            @Override
            public void onError(Throwable e) {
                emitError();
            }

            @Override
            public void onNext(final Message message) {
                messages.add(message);
            }
        });
    }

    /**
     * Call this after you loaded {@code receivedMessages}, in order to remove any deleted
     * messages both from memory cache and local database.
     *  @param channelId MIM/IM channel id
     * @param loadType used to determine range to check for deleted messages
     * @param timestampRangeToLoadMore {@link TimestampRange} requested
     * @param limit used to determine whether server responded with message in the requested
     * @param receivedMessages latest loaded messages from server
     */
    @NonNull
    public Completable removeDeletedMessagesAsync(String channelId, LoadType loadType, TimestampRange timestampRangeToLoadMore, int limit, List<Message> receivedMessages) {
        // This wraps the removal so it can be chained after the insert in receivedChannelMessages.
        return RxUtils.makeCompletable(Completable.fromAction(() -> removeDeletedMessages(channelId, loadType, timestampRangeToLoadMore, limit, receivedMessages)));
    }
    /**
     * Call this after you loaded {@code receivedMessages}, in order to remove any deleted
     * messages both from memory cache and local database.
     *
     * @param loadType used to determine range to check for deleted messages
     * @param timestampRangeToLoadMore {@link TimestampRange} requested
     * @param limit used to determine whether server responded with message in the requested
     * @param receivedMessages latest loaded messages from server
     */
    public void removeDeletedMessages(String channelId, LoadType loadType,
            TimestampRange timestampRangeToLoadMore, int limit, List<Message> receivedMessages) {
        TimestampRange rangeToCheckForDeletedMessages = getRangeToCheckForDeletedMessages(loadType,
                timestampRangeToLoadMore, limit, receivedMessages);

        // Ids of nested shared messages count as received, so stored copies of shared messages are
        // not deleted. Link deletion below uses only top-level ids.
        List<String> messageIdsToRemove = checkForDeletedMessageAndGetTheirIds(
                getMessageAndShareMessageIds(receivedMessages),
                channelId, rangeToCheckForDeletedMessages);
        removeDeletedMessagesFromDB(messageIdsToRemove);
        removeDeletedMessagesFromLocalCache(messageIdsToRemove);
        List<String> messageIdsLinkToRemove = checkForDeletedMessageAndGetTheirIds(
                getMessageIds(receivedMessages),
                channelId, rangeToCheckForDeletedMessages);
        removeDeleteMessagesLinkFromDB(messageIdsLinkToRemove);
    }

    private void removeDeletedMessagesFromDB(@Nullable List<String> messageIdsToRemove) {
        if (CollectionUtils.isNotEmpty(messageIdsToRemove)) {
            DataServer.instance().deleteMessagesFromChannel(messageIdsToRemove);
        }
    }

    private void removeDeletedMessagesFromLocalCache(@Nullable List<String> messageIdsToRemove) {
        if (CollectionUtils.isNotEmpty(messageIdsToRemove)) {
            Iterator<Message> iterator = mMessages.iterator();
            while (iterator.hasNext()) {
                if (messageIdsToRemove.contains(iterator.next().messageId)) {
                    iterator.remove();
                }
            }
        }
    }

    private void removeDeleteMessagesLinkFromDB(@Nullable List<String> messageIdsToRemove) {
        if (CollectionUtils.isNotEmpty(messageIdsToRemove)) {
            DataServer.instance().deleteMessagesLink(messageIdsToRemove);
        }
    }

    private TimestampRange getRangeToCheckForDeletedMessages(LoadType loadType,
            TimestampRange timestampRangeToLoadMore, int limit, List<Message> receivedMessages) {

        // A short page (fewer than limit) means the server returned everything in the range, so
        // the whole requested range is checked for deletions. A full page only confirms the span
        // the returned messages cover. For example, with limit 10, 10 messages and the last at
        // 500, CURRENT checks [500, MAX_DATE]. With 7 messages it checks [0, MAX_DATE].
        long firstServerMessageIngestionMillis =
                receivedMessages.size() < limit ? MAX_DATE : receivedMessages.get(0).ingestionDate;
        long lastServerMessageIngestionMillis =
                receivedMessages.size() < limit ? 0 : receivedMessages.get(receivedMessages.size() - 1).ingestionDate;

        long fromMillis = 0;
        long toMillis = MAX_DATE;
        switch (loadType) {
            case CURRENT:
                fromMillis = lastServerMessageIngestionMillis;
                break;
            case NEWER:
                toMillis = firstServerMessageIngestionMillis;
                fromMillis = timestampRangeToLoadMore.getFrom();
                break;
            case OLDER:
                toMillis = timestampRangeToLoadMore.getTo();
                fromMillis = lastServerMessageIngestionMillis;
        }

        return new TimestampRange(fromMillis, toMillis);
    }

    private List<String> checkForDeletedMessageAndGetTheirIds(HashSet<String> receivedMessageIds,
            String channelId, TimestampRange timestampRange) {
        List<String> messageIdsToRemove = new ArrayList<>();
        List<String> messagesIdsForChannel = DataServer.instance().getMessagesIdsForChannel(channelId,
                timestampRange.getFrom(), timestampRange.getTo());

        for (String storedMessageId : messagesIdsForChannel) {
            // Any stored id in the range that the server did not return is treated as deleted.
            if (!receivedMessageIds.contains(storedMessageId)) {
                // No longer on servers. Therefore deleted
                messageIdsToRemove.add(storedMessageId);
            }
        }
        return messageIdsToRemove;
    }

    @NonNull
    private HashSet<String> getMessageIds(List<Message> receivedMessages) {
        return new HashSet<>(Lists.transform(receivedMessages, message -> message.messageId));
    }

    @NonNull
    private HashSet<String> getMessageAndShareMessageIds(@NonNull List<Message> receivedMessages) {
        HashSet<String> result = new HashSet<>();
        // This follows shareMessage chains level by level until no nested message remains. The
        // body runs once even for an empty list.
        do {
            result.addAll(Lists.transform(receivedMessages, message -> message.messageId));
            receivedMessages = Lists.newArrayList(Iterables.filter(
                    Iterables.transform(receivedMessages, message ->  message.shareMessage), message -> message != null));
        } while (receivedMessages.size()>0);

        return result;
    }

    /**
     * Remove duplicate messages. Iterating and checking if a set contains previous messages, is
     * faster than iterating and checking against each previous element.
     *
     * @param messages - Ordered list of messages to dedup
     */
    private void removeDuplicates(List<Message> messages) {
        Set<String> messageSet = new HashSet<>();

        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (messageSet.contains(m.messageId)) {
                it.remove();
            } else {
                messageSet.add(m.messageId);
            }
        }
    }

    public abstract DataRequest getRequest(@NonNull TimestampRange timestampRangeToLoadMore,
            @NonNull LoadType loadType, @NonNull String requestId, int limit);

    private void finishedLoadingFromServer(List<Message> messages,
            TimestampRange timestampRangeToLoadMore, LoadType loadType) {
        // A null or empty server answer for current or older messages ends paging. Nothing in this class sets mHasMoreMessages
        // back to true.
        if (loadType != LoadType.NEWER && CollectionUtils.isEmpty(messages)) {
            // We determine channel has no more messages if the server responds null or an
            // empty array
            mHasMoreMessages = false;
        }
        // This is set before the cache reload so that the listeners' emit reports the data as
        // server-backed.
        mLoadedFromServer = true;
        loadCached(timestampRangeToLoadMore, loadType);
    }

    private void emitLoaded(List<Message> messages) {
        // Listeners receive a copy, so later changes to mMessages do not reach them.
        allListeners().onChannelMessagesLoaded(getChannelId(), new ArrayList<>(messages),
                mHasMoreMessages, mLoadedFromServer);
    }

    /**
     * Clearing the flag lets a later load() start again after a failure.
     */
    private void emitError() {
        //reset to false so that loads can happen again
        mLoadingCurrent = false;
        allListeners().onChannelMessagesLoadFailed(getChannelId());
    }

    public interface IChannelMessagesListener {

        void onChannelMessagesLoaded(String channelId, List<Message> messages, boolean hasMoreMessages,
                boolean loadedFromServer);

        void onChannelMessagesLoadFailed(String channelId);

        void onKeyFetchStarted();

    }
}
