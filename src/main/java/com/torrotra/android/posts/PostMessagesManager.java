/*
 * Loads a stream's posts for the shared channel-message logic in BaseChannelMessagesManager, using
 * the one stream id both to build each request and as the channel id.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.PostMessagesRequest;

public class PostMessagesManager extends BaseChannelMessagesManager {

    @NonNull
    private final String streamId;

    public PostMessagesManager(@NonNull String streamId) {
        this.streamId = streamId;
    }

    @Override
    public void loadServerData(@NonNull TimestampRange timestamp, @NonNull LoadType loadType) {
        super.loadServerData(timestamp, loadType);
    }

    @Override
    public DataRequest getRequest(TimestampRange timestamp, LoadType loadType, String currentUserUserId, int limit) {
        return new PostMessagesRequest(streamId, timestamp.getFrom(), timestamp.getTo(), limit);
    }

    @NonNull
    @Override
    public String getChannelId() {
        return streamId;
    }

}
