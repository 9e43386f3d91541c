/*
 * Pages through the messages of one stream with a GET to the retrieve-by-thread path, limited by a
 * from/to window and a count limit. The cursor constructors map a single cursor onto either from
 * or to according to Direction, and the main constructor fills a missing bound with 0 or
 * Long.MAX_VALUE. processResponse converts each envelope, drops silent messages and stamps each
 * kept message with the locally stored stream's type, returning them under MESSAGES. Success and
 * error responses both carry the stream id under THREAD_ID.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageRequest extends DataRequest {
    public static final String MESSAGES = "messages";
    public static final String THREAD_ID = "thread_id";
    /**
     * Used to look up the local stream and to tag both success and error responses with the thread
     * they belong to.
     */
    private String mStreamId;

    /**
     * Says on which side of the cursor messages are fetched.
     */
    public enum Direction {
        Newer,
        Older
    }

    public MessageRequest(@NonNull String streamId, @Nullable Long cursor, int limit) {
        // Defaults to Older, so the cursor becomes the upper bound "to".
        this(streamId, cursor, Direction.Older, limit);
    }

    public MessageRequest(
            @NonNull String streamId,
            @Nullable Long cursor,
            @NonNull Direction cursorDirection,
            int limit) {
        // Example: cursor 500 with Newer gives from=500 and to=null, which is sent as
        // Long.MAX_VALUE. With Older it gives from=null, sent as 0, and to=500. A null cursor
        // yields the full range 0..Long.MAX_VALUE either way.
        this(streamId,
                cursorDirection == Direction.Newer ? cursor : null,
                cursorDirection == Direction.Older ? cursor : null,
                limit);
    }

    public MessageRequest(
            @NonNull String streamId,
            @Nullable Long from,
            @Nullable Long to,
            int limit) {
        super(RequestType.MESSAGE);

        addParameter("limit",limit);
        addParameter("id", streamId);
        // A missing bound leaves that side of the window fully open.
        addParameter("from", from != null ? from : 0L);
        addParameter("to", to != null ? to : Long.MAX_VALUE);
        addParameter("includestatus", Boolean.TRUE);
        addParameter("excludeFields", "tokenIds");

        // messageUpdateMode is sent only while the UPDATE_MESSAGE canary flag is enabled.
        if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
            addParameter("messageUpdateMode", Boolean.TRUE);
        }

        mStreamId = streamId;
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/dataquery/retrieve_message_by_thread";
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        List<Message> messages = new ArrayList<>();
        dataResponse.put(THREAD_ID, mStreamId);

        List<Map<String, Object>> envelopes = (List<Map<String, Object>>) data.get("envelopes");
        if (envelopes != null) {
            // If the stream is not stored locally, no envelope is converted and MESSAGES holds an
            // empty list.
            StreamData  stream = DataServer.instance().getStream(mStreamId);
            if (stream != null) {
                // One pod id container is shared by all envelopes of this response.
                ContainerNullable<Integer> podId = ContainerNullable.createPodIdContainer();
                //parse objects
                for (Map<String, Object> envelope : envelopes){
                    Message message = ServerMessageConverter.convert(envelope, podId);
                    // Silent messages are left out of the returned list.
                    if (message.isSilent()){
                        continue;
                    }
                    // The thread type comes from the local stream record, not from the envelope.
                    message.threadType = stream.stream.type;
                    messages.add(message);
                }
            }
        }

        dataResponse.put(MESSAGES, messages);
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        DataResponse result = super.processErrorResponse(data, response);
        // Error responses also carry the stream id, so a listener can tell which thread's load
        // failed.
        result.put(THREAD_ID, mStreamId);
        return result;
    }
}
