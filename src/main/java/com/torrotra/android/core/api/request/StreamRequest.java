/*
 * Fetches conversation summaries for one or more stream ids and turns each returned item into
 * StreamData, plus its last message where there is one. Items of type "im" are read from
 * instantChatView, and items of type "room" or "CHATROOM" from roomView; any other type, or a
 * missing view, is skipped. For each stream kept, it derives an unread flag of 0 or 1, the last
 * read time and the last message time. All kept streams are then inserted into DataServer and
 * returned under STREAMS, with the messages under MESSAGES.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Gets info from stream (last message timestamp, last read message timestamp).
 */
public class StreamRequest extends DataRequest {
    /**
     * DataResponse keys for the list of StreamData and the list of Message built by
     * processResponse.
     */
    public static final String STREAMS = "streams";
    public static final String MESSAGES = "messages";
    /**
     * The private constants below are field names in the response JSON that processResponse reads.
     */
    private static final String ITEMS = "items";
    private static final String TYPE = "type";
    private static final String INSTANT_CHAT_VIEW = "instantChatView";
    private static final String TYPE_IM = "im";
    private static final String ROOM_VIEW = "roomView";
    private static final String TYPE_ROOM = "room";
    private static final String TYPE_CHAT_ROOM = "CHATROOM";
    private static final String LAST_SOCIAL_MESSAGE = "lastSocialMessage";
    private static final String MESSAGE = "message";
    private static final String FROM = "from";
    private static final String ID = "id";
    private static final String CLIENT_LAST_READ_TIME = "clientLastReadTime";
    private static final String LAST_SOCIAL_MESSAGE_TIME = "lastSocialMessageTime";
    /**
     * Set by the constructor: the single-id form drops hidden streams, and the list form keeps
     * them.
     */
    private final boolean includeHiddenStreams;

    public StreamRequest(@NonNull String streamId) {
        super(RequestType.STREAM);

        includeHiddenStreams = false;
        addParameter("threadIdList", streamId);
    }

    /**
     * @param streamIds StreamId list; hidden streams in the list are included in the result.
     */
    public StreamRequest(@NonNull List<String> streamIds) {
        super(RequestType.STREAM);

        includeHiddenStreams = true;
        // Ids are joined with commas; for example, a and b become "a,b".
        String streamIdList = StringUtils.join(streamIds, ",");
        addParameter("threadIdList", streamIdList);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawMap,
        @NonNull Response response) {

        DataResponse dataResponse = super.processResponse(rawMap, response);

        List<StreamData> streamDataList = new ArrayList<>();
        List<Message> messageList = new ArrayList<>();

        // If items is null or empty, nothing is parsed, but insertStreams still runs with an empty
        // list.
        List<Map<String, Object>> items = (List<Map<String, Object>>) rawMap.get(ITEMS);
        if (!CollectionUtils.isEmpty(items)) {
            // One container is created per response and passed to the converter for every message
            // in it.
            ContainerNullable<Integer> podIdContainer = ContainerNullable
                .createPodIdContainer();
            for (Map<String, Object> item : items) {
                StreamData streamData = null;
                String type = (String) item.get(TYPE);
                if (TYPE_IM.equals(type) && item.get(INSTANT_CHAT_VIEW) != null) {
                    streamData = ServerStreamConverter.convertFromIm(
                        (Map<String, Object>) item.get(INSTANT_CHAT_VIEW));
                } else if (
                    (TYPE_ROOM.equals(type) || TYPE_CHAT_ROOM.equals(type)) &&
                        item.get(ROOM_VIEW) != null) {
                    streamData = ServerStreamConverter.convertFromRoom(
                        (Map<String, Object>) item.get(ROOM_VIEW));
                }

                // Hidden streams are dropped only when the request was built from a single id.
                if (streamData != null && (includeHiddenStreams || !streamData.hidden)) {

                    Map<String, Object> lastMessage =
                        (Map<String, Object>) item.get(LAST_SOCIAL_MESSAGE);
                    if (lastMessage != null) {
                        // Times arrive as Double values from the parsed JSON. A null time becomes
                        // zero before being cast to long.
                        long clientLastReadTime = (long) NumberUtils
                            .nullToZero((Double) item.get(CLIENT_LAST_READ_TIME));
                        long lastSocialMessageTime = (long) NumberUtils
                            .nullToZero((Double) item.get(LAST_SOCIAL_MESSAGE_TIME));
                        Map<String, Double> fromMap =
                            (Map<String, Double>) lastMessage.get(FROM);
                        // A missing sender leaves the user id at 0, which is then compared as "0"
                        // with the current user id.
                        long messageUserId = 0L;
                        if (fromMap != null) {
                            messageUserId = (long) NumberUtils.nullToZero(fromMap.get(ID));
                        }

                        // The comparison is done on strings because DataServer returns the user id
                        // as a String.
                        boolean messageFromSelf =
                            Long.toString(messageUserId).equals(DataServer.instance().getUserId());
                        // Unread is a flag, not a count. For example, last read 1000 and last
                        // message 1500 from another user gives 1; equal times, or a message from
                        // the user, gives 0.
                        int unreadMessages;
                        if (messageFromSelf) {
                            unreadMessages = 0;
                        } else if (clientLastReadTime < lastSocialMessageTime) {
                            unreadMessages = 1;
                        } else {
                            unreadMessages = 0;
                        }

                        streamData.stream.unreadMessages = unreadMessages;
                        streamData.stream.clientLastReadTime = clientLastReadTime;

                        // The converter reads the message from under the "message" key, so the raw
                        // last message is wrapped in a new map.
                        Map<String, Object> wrapper = new HashMap<>();
                        wrapper.put(MESSAGE, lastMessage);

                        Message message = ServerMessageConverter.convert(wrapper, podIdContainer);

                        // A message ingested before the user's join date is not returned, but it
                        // still sets lastMessageTime below.
                        if (message.ingestionDate >= streamData.stream.userJoinDate) {
                            messageList.add(message);
                        }

                        streamData.stream.lastMessageTime = message.ingestionDate;
                    }

                    // A stream with no last message is kept with the values the converter gave it.
                    streamDataList.add(streamData);
                }
            }
        }

        DataServer dataServer = DataServer.instance();
        // Streams are inserted into the local store before the response is filled in.
        dataServer.insertStreams(streamDataList);

        dataResponse.put(STREAMS, streamDataList);
        dataResponse.put(MESSAGES, messageList);
        return dataResponse;
    }

    @NonNull
    @Override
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
        return "/webcontroller/api/v3/conversations";
    }

}
