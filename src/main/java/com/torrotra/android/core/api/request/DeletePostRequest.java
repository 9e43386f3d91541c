package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a post of the current user by posting a DELETE_EVENT payload to the message service.
 */
public class DeletePostRequest extends DataRequest {

    public DeletePostRequest(@NonNull Message message) {
        super(RequestType.DELETE_POST);

        Map<String, Object> deletedMessage = new HashMap<>();
        deletedMessage.put("deletedMessageId", message.messageId);
        deletedMessage.put("threadId", message.threadId);
        deletedMessage.put("version", "DELETE_EVENT");
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of(
                "messagepayload", JsonConverter.convertMapToJson(deletedMessage))));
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
