/*
 * Marks a conversation hidden or visible on the server with a POST form of threadId and isHidden.
 * When the response is processed, the stream id is added to the DataResponse. If the request hid
 * the stream, the stream is also deleted from the local DataServer store; unhiding leaves local
 * data as it is.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/**
 * Handles setting an IM to Hidden instead of deleting it. this would prevent it from showing up in the IM screen.
 */
public class SetHiddenStreamRequest extends DataRequest {
    /**
     * DataResponse key under which processResponse stores the stream id.
     */
    public static String STREAM_ID_KEY = "stream_id";

    /**
     * Both values are kept in fields because processResponse needs them after the request body has
     * been built.
     */
    private boolean isHidden;
    @NonNull
    private String streamId;

    public SetHiddenStreamRequest(@NonNull String streamId, boolean isHidden) {
        super(RequestType.SET_HIDDEN_STREAM);

        this.streamId = streamId;
        this.isHidden = isHidden;

        Map<Object, Object> params =
            ImmutableMap.of("threadId", streamId,
                "isHidden", isHidden);
        setRequestBody(new Request.FormEncodedBody(params));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawMap,
        @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawMap, response);
        dataResponse.put(STREAM_ID_KEY, streamId);

        // Local deletion happens only here, when a response is processed, and not when the request
        // is built.
        if (isHidden) {
            DataServer.instance().deleteStream(streamId);
        }

        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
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
        return "/webcontroller/api/v3/conversations/settings/hidden";
    }

}
