/*
 * Fetches one message by its id with a GET to the pod data query path, converts the response's
 * "data" map into a Message, decrypts it and returns it under MESSAGE. The id is encoded into the
 * path. The choice between default-key decryption and room-key decryption is fixed when the
 * request is built.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.common.IdUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class MessageByIdRequest extends DataRequest {
    /**
     * Response key; its value is null when the server reply has no "data" map.
     */
    public static final String MESSAGE = "message";
    private final String messageId;
    private final boolean shouldDecryptMessageWithDefaultKey;

    public MessageByIdRequest(@NonNull String messageId) {
        // Defaults to decrypting with the room content key found by rotation id rather than with
        // the default key.
        this(messageId, false);
    }

    public MessageByIdRequest(@NonNull String messageId, boolean shouldDecryptMessageWithDefaultKey) {
        super(RequestType.MESSAGE_BY_ID);
        this.messageId = messageId;
        this.shouldDecryptMessageWithDefaultKey = shouldDecryptMessageWithDefaultKey;
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() { return HttpMethod.GET; }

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
        // The raw id is passed through IdUtils.encodeRemoteId before it is appended to the path.
        return "/webcontroller/dataquery/messages/" + IdUtils.encodeRemoteId(messageId);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        Message message = null;
        Map<String, Object> messageData = (Map<String, Object>) data.get("data");

        if (messageData != null) {
            message = ServerMessageConverter.convertUnwrappedData(messageData);
            if (shouldDecryptMessageWithDefaultKey) {
                // With the flag set, decryptMessage is called without a key whether or not the
                // message reports itself as encrypted.
                ServerMessageConverter.decryptMessage(message);
            } else {
                // Otherwise decryption needs both an encrypted message and a rotation id, and the
                // key is looked up in DataServer by that id. Messages that fail either check are
                // returned as converted.
                Long rotationId = message.getRotationId();
                if (message.isEncrypted() && rotationId != null) {
                    ServerMessageConverter.decryptMessage(message,
                            DataServer.instance().getPublicRoomContentKey(rotationId));
                }
            }
        }

        dataResponse.put(MESSAGE, message);
        return dataResponse;
    }
}
