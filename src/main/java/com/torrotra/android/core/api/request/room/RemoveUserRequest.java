/*
 * Removes a user from a room with a GET to the room manager, passing userid, threadid and action
 * "removeuser" as parameters, then mirrors the removal locally. On success it deletes that contact
 * from the thread. If the removed user is the signed-in user, it also deletes the whole stream
 * from the store.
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

/**
 * A DataRequest to remove a user from a room
 */
public class RemoveUserRequest extends DataRequest {
    /**
     * Both ids are kept for processResponse, because the reply is not read to find the contact.
     */
    private final String mThreadId;
    private final String mUserId;

    public RemoveUserRequest(@NonNull String threadId, @NonNull String userId) {
        super(RequestType.REMOVE_USER);

        mThreadId = threadId;
        mUserId = userId;

        addParameter("userid", userId);
        addParameter("threadid", threadId);
        addParameter("action", "removeuser");
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        // Runs after the base handling; the base response is returned unchanged.
        DataServer.instance().deleteContact(mThreadId, mUserId);

        // The id is compared with DataServer's current user id. Calling equals on mUserId, which
        // is non-null, means a null current id simply compares false.
        if (mUserId.equals(DataServer.instance().getUserId())) {
            DataServer.instance().deleteStream(mThreadId);
        }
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
        return "/webcontroller/maestro/RoomManager";
    }

    /**
     * Returns the user being removed, not the signed-in user.
     */
    public String getUserId() {
        return mUserId;
    }
}
