/*
 * Asks the pod for the join link of a multi-party call on one stream and copies the returned link
 * into the result. The stream ID passed in is kept only for building the request path.
 */
package com.torrotra.android.core.api.request.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.common.IdUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/**
 * Get the join link for active multi party call on the specified stream ID.
 */

public class MeetingLinkRequest extends DataRequest {
    public static final String LINK = "link";
    /**
     * Read only by getApiPath, so the path is fixed once the request is built.
     */
    @NonNull
    private final String streamId;

    public MeetingLinkRequest(@NonNull String streamId) {
        super(RequestType.MEETING_LINK);
        this.streamId = streamId;
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> response, @NonNull Response rawResponse) {
        final DataResponse result = super.processResponse(response, rawResponse);
        // The value is copied as-is, with no type check. Callers read it back under LINK, which
        // names the same key.
        result.put(LINK, response.get("link"));
        return result;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The stream ID is not appended raw. It first goes through IdUtils.encodeRemoteId.
        return "/rtc/cs/meetinglinks/" + IdUtils.encodeRemoteId(streamId);
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        // Pod authentication is used here, whereas MeetSessionsRequest uses a JSON Web Token.
        return AuthenticationType.Pod.INSTANCE;
    }
}
