package com.torrotra.android.core.api;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

/**
 * Base class providing utility methods and keys for channel messages requests.
 */
public abstract class BaseChannelMessagesRequest extends DataRequest {

    /**
     * Default limit to use when the caller does not specify the limit.
     */
    private static final int DEFAULT_LIMIT = 15;

    /**
     * Key for the "streams" attribute.
     */
    public static final String STREAMS = "streams";

    /**
     * Key for the "messages" attribute.
     */
    public static final String MESSAGES = "messages";

    /**
     * Key for the "count" attribute.
     */
    public static final String COUNT = "count";

    /**
     * Key for the "all_requested" attribute.
     */
    public static final String ALL_REQUESTED = "all_requested";

    public BaseChannelMessagesRequest(@NonNull RequestType requestType) {
        super(requestType);
    }

    /**
     * Returns the limit number to use in the request.
     * <p>
     * In case limit is <code>null</code> or has a non-positive value,
     * {@link BaseChannelMessagesRequest#DEFAULT_LIMIT} is used.
     *
     * @param limit Limit provided by the caller.
     * @return Number to use as limit in the request.
     */
    public int getLimit(Integer limit) {
        // For example, null, 0 and -3 all give 15, while 20 gives 20.
        return (limit != null && limit > 0) ? limit : DEFAULT_LIMIT;
    }

    /**
     * Only the thread id, room visibility and type are copied from the message. The room is public
     * exactly when the message is not private. The stream is written in place, so a null stream
     * field makes this throw a NullPointerException.
     */
    public StreamData streamDataForMessage(Message message) {
        StreamData streamData = new StreamData();
        ConversationThread stream = streamData.stream;
        stream.threadId = message.threadId;
        stream.publicRoom = !message.isPrivate;
        stream.type = message.threadType;
        return streamData;
    }
}
