package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports to the pod that content was refused locally by the profanity filter: the matched words,
 * the kind of content, its stream and the content payload as it would have been sent.
 */
public class EFViolationRequest extends DataRequest {

    public EFViolationRequest(@NonNull List<String> words, @NonNull String type, @Nullable String streamId,
                              @NonNull String content) {
        super(RequestType.EF_VIOLATION);
        Map<String, Object> body = new HashMap<>();
        body.put("words", words);
        body.put("type", type);
        body.put("streamId", streamId);
        body.put("content", content);
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(body)));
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
        return "/webcontroller/profanities/violation";
    }
}
