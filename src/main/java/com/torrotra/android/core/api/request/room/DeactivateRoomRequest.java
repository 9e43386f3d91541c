/*
 * Deactivates a room on the pod with a GET to the room manager, passing the thread id and action
 * "deactivate" as request parameters. On a successful reply it deletes that stream from the local
 * store before running the base handling. No error handler is overridden, so a failed call leaves
 * the local stream in place.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/***
 * This class is the 'inactivate stream' API call.  It takes in a thread id and inactivates it on the pod.
 */
public class DeactivateRoomRequest extends DataRequest {
    /**
     * Kept so that processResponse can delete the same stream locally; the reply body is not used
     * to find it.
     */
    private final String mThreadId;

    public DeactivateRoomRequest(@NonNull String threadId) {
        super(RequestType.DEACTIVATE_ROOM);

        mThreadId = threadId;

        // deactivate the stream
        addParameter("threadid", threadId);
        addParameter("action", "deactivate");
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        // The local delete runs before super.processResponse, so the stream is already gone by the
        // time the base handling runs.
        DataServer.instance().deleteStream(mThreadId);
        return super.processResponse(data, response);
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
