/*
 * Likes a message by POSTing a form body with a single field, messagepayload. That field holds a
 * JSON object with the message id and the fixed version LIKE_EVENT. No response handling is
 * overridden, so DataRequest's processing applies.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

public class LikeMessageRequest extends DataRequest {
    /**
     * messageId is embedded as given; nothing here checks its content.
     */
    public LikeMessageRequest(@NonNull String messageId) {
        super(RequestType.LIKE_MESSAGE);

        Map<String, Object> likedMessageDict = new HashMap<>();
        likedMessageDict.put("likedMessageId", messageId);
        likedMessageDict.put("version", "LIKE_EVENT");

        // The payload is JSON text nested inside a form-encoded field, not a JSON request body.
        String jsonString = JsonConverter.convertMapToJson(likedMessageDict);

        // Guava's ImmutableMap gives a one-entry map that cannot be changed afterwards.
        Map<Object, Object> parameters = ImmutableMap.of("messagepayload", jsonString);
        Request.FormEncodedBody requestBody = new Request.FormEncodedBody(parameters);
        setRequestBody(requestBody);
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
        return "/webcontroller/ingestor/MessageService";
    }
}
