/*
 * Supplies the channel list and the server request used by the base message-loading logic, and
 * offers a static count of unread signal messages. getRequest, getChannelId and the empty check in
 * loadServerData all read the same list object, and setChannels refills it in place. With exactly
 * one channel, data is keyed by that channel's id; with zero or several channels, a fixed feed id
 * is used. getSignalCount chains the user id, the user's channels and a one-message request
 * starting from the last-read timestamp, then emits the count from the server.
 */
package com.torrotra.android.channels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.channel.ChannelMessagesRequest;
import com.torrotra.android.core.api.request.channel.UserChannelsRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ChannelMessagesManager extends BaseChannelMessagesManager {

    private static final String FEED_MULTI_CHANNEL_ID = "feed_multi_channel_id";

    /**
     * The list is held by reference. The constructor that takes a list keeps the caller's list, so
     * setChannels clears and refills that same list.
     */
    @NonNull private final List<Channel> channels;

    public ChannelMessagesManager() {
        this(new ArrayList<>());
    }

    public ChannelMessagesManager(@NonNull List<Channel> channels) {
        super();
        this.channels = channels;
    }

    @Override
    public void loadServerData(@NonNull TimestampRange timestampRangeToLoadMore, @NonNull LoadType loadType) {
        // With no channels, no server request is made and the base class's in-flight request ids
        // stay untouched; only cached data is loaded.
        if (CollectionUtils.isEmpty(channels)) {
            return;
        }
        super.loadServerData(timestampRangeToLoadMore, loadType);
    }

    @Override
    public DataRequest getRequest(@NonNull TimestampRange timestampRangeToLoadMore,
                            @NonNull LoadType loadType, @NonNull String requestId, int limit) {
        // requestId and loadType are not passed in; the base class attaches them to the request as
        // additional properties after this returns.
        return new ChannelMessagesRequest(
                channels,
                timestampRangeToLoadMore.getFrom(),
                timestampRangeToLoadMore.getTo(),
                limit
        );
    }


    @NonNull
    @Override
    public String getChannelId() {
        // For example, [A] gives A's id, while [] or [A, B] gives the feed constant, so every
        // multi-channel feed shares one cache key.
        return channels.size() == 1 ? channels.get(0).getChannelId() : FEED_MULTI_CHANNEL_ID;
    }

    @NonNull
    public static Observable<Integer> getSignalCount() {
        return DataServer.instance().getUserIdAsync()
                .flatMap(userId -> {
                    // Without a user id the stream completes without emitting a count.
                    if (userId == null) {
                        return Observable.empty();
                    }
                    return DataServer.instance().getRemoteDataManager()
                            .execute(new UserChannelsRequest(userId))
                            .flatMap(response -> {
                                List<Channel> channels = getChannels(response);
                                // A null or error response yields null channels; both null and
                                // empty lists complete without a count.
                                if (CollectionUtils.isNotEmpty(channels)) {
                                    long timestamp = UserSettings.get()
                                            .getSignalLastReadTimestamp();
                                    // The range runs from the last-read timestamp up to MAX_DATE,
                                    // so only messages since the last read are counted.
                                    return getChannelMessagesRequest(
                                            channels,
                                            new TimestampRange(timestamp, MAX_DATE)
                                    )
                                            .flatMap(request -> DataServer.instance()
                                                    .getRemoteDataManager()
                                                    .execute(request)
                                            );
                                }
                                return Observable.empty();
                            })
                            .map(ChannelMessagesManager::getCount);
                });
    }

    @NonNull
    private static Observable<ChannelMessagesRequest> getChannelMessagesRequest(
            @NonNull List<Channel> channels,
            @NonNull TimestampRange range
    ) {
        // fromCallable builds the request only when subscribed, with a limit of 1. The number
        // comes from the response's "count" field, not from the messages returned.
        return RxUtils.makeObservable(Observable.fromCallable(() -> new ChannelMessagesRequest(
                channels,
                range.getFrom(),
                range.getTo(),
                1,
                true
        )));
    }

    public void setChannels(@NonNull List<Channel> channels) {
        // The field is final, so the list is updated in place rather than replaced.
        this.channels.clear();
        this.channels.addAll(channels);
    }

    @Nullable
    private static List<Channel> getChannels(@Nullable DataResponse response) {
        if (response == null || response.isError()) {
            return null;
        }
        return (List) response.get("channels");
    }

    @Nullable
    private static Integer getCount(@Nullable DataResponse response) {
        // A null or error response maps to a null count, which is then emitted downstream as is.
        if (response == null || response.isError()) {
            return null;
        }
        return (Integer) response.get("count");
    }
}
