package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/**
 * Fetches one IM of the current user by its thread id; the stream comes back under
 * {@link #STREAM}.
 */
public class IMConversationRequest extends DataRequest {

    public static final String STREAM = "stream";

    public IMConversationRequest(@NonNull String threadId) {
        super(RequestType.IM_DETAILS);
        addParameter("threadid", threadId);
        addParameter("action", "findim");
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        Map result = (Map) data.get("result");
        if (result == null) {
            dataResponse.setIsError(true);
        } else {
            dataResponse.put(STREAM, ServerStreamConverter.convertFromIm(result));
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
        return "/webcontroller/maestro/IMManager";
    }
}
