/*
 * Makes the current user stop following another user by sending a DELETE with an empty body to a
 * path that names that user, then removes the follow from DataServer. Like the follow request, it
 * echoes an optional tag in the response.
 */
package com.torrotra.android.core.api.request.follow;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class StopFollowingRequest extends DataRequest {

    public static final String ARG_TAG = "ARG_TAG";
    private String userId;
    /**
     * Defaults to -1 when no tag is given.
     */
    private int mTag = -1;

    public StopFollowingRequest(@NonNull String userId, int tag) {
        this(userId);
        mTag = tag;
    }

    public StopFollowingRequest(@NonNull String userId) {
        super(RequestType.STOP_FOLLOWING);
        this.userId = userId;
        setRequestBody(new Request.EmptyBody());
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResultObjectBody,
            @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawResultObjectBody, response);
        dataResponse.put(ARG_TAG, mTag);

        // This local variable shadows the field, so the field is read as this.userId: the target
        // is the field and the current user is the local.
        String userId = DataServer.instance().getUserId();
        DataServer.instance().removeFollowedContact(this.userId, userId);

        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.DELETE;
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @Override
    @NonNull
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The target user id comes from the field, so "abc" gives
        // "/webcontroller/maestro/followees/lc/abc".
        return "/webcontroller/maestro/followees/lc/" + userId;
    }
}
