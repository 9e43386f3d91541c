/*
 * Fetches one room's details with a GET "findrooms" call for a thread id, stores the room locally
 * if it is visible, and publishes a RoomDetailsEvent on the default EventBus. A reply that has a
 * "result" map puts the StreamData under STREAM and posts it in the event. processErrorResponse
 * posts the event with null. A successful reply without "result" only marks the response as an
 * error and posts no event.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.RoomDetailsEvent;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomRequest extends DataRequest {
    /**
     * THREAD_ID keys the additional property set in the constructor; STREAM keys the converted
     * room in the DataResponse.
     */
    public static final String THREAD_ID = "thread_id";
    public static final String STREAM = "stream";

    public RoomRequest(@Nullable String threadId) {
        super(RequestType.ROOM_DETAILS);

        // The thread id is kept both in the additional properties and in the request parameters
        addAdditionalProperty(THREAD_ID, threadId);
        // The thread id may be null and is passed as given.
        addParameter("threadid", threadId);
        addParameter("action", "findrooms");
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        Map result = (Map) data.get("result");

        // A missing result is reported only through the error flag. Unlike the error path,
        // subscribers get no event in this case.
        if (result == null) {
            dataResponse.setIsError(true);
        } else {
            dataResponse.put(STREAM, processStreamResult(result));
        }
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response r) {
        // The null event is posted before the base error handling, so subscribers see the failure
        // as an event with no stream.
        postEvent(null);
        return super.processErrorResponse(data, r);
    }

    @NonNull
    private StreamData processStreamResult(Map result) {
        StreamData streamData = ServerStreamConverter.convertFromRoom(result);
        // A hidden room is not stored, but it is still posted and returned to the caller.
        if (!streamData.hidden) {
            DataServer.instance().insertRoomDetails(streamData, false);
        }

        postEvent(streamData);

        return streamData;
    }

    private void postEvent(@Nullable StreamData streamData) {
        RoomDetailsEvent event = new RoomDetailsEvent(streamData);
        EventBus.getDefault().post(event);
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
        return "/webcontroller/maestro/RoomManager";
    }
}
