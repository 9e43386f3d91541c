/*
 * Sends a room's edited name, description, member-add setting and discoverability to the room
 * manager as a form-encoded "update" action, then refreshes local room details from the reply. The
 * constructor keeps the thread so that processResponse can copy its isOwner flag onto the stream
 * returned by the server. processErrorResponse turns an ERROR_CODE_EF_V3 status into an EF_ERROR
 * flag plus a decrypted ERROR_MESSAGE. getEFViolationPayload rebuilds the same fields, but nests
 * the room fields as a map rather than a JSON string, so the whole request becomes one JSON
 * document.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

public class ChangeRoomDetailsRequest extends DataRequest {
    /**
     * Keys under which processErrorResponse stores its extra results; callers read them back from
     * the DataResponse by these names.
     */
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String EF_ERROR = "EF_ERROR";

    /**
     * Read again at response time. The owner flag written to the store comes from this object and
     * overrides whatever the converter produced.
     */
    @NonNull
    private final ConversationThread thread;

    /**
     * Constructs request with provided ConversationThread that contains property changes
     *
     * @param thread valid ConversationThread
     */
    public ChangeRoomDetailsRequest(@NonNull ConversationThread thread, boolean usedEF) {
        super(RequestType.CHANGE_ROOM_DETAILS);

        this.thread = thread;
        // The body is built once, here. Later edits to the thread's fields do not reach the
        // request, though processResponse still reads thread.isOwner when the reply arrives.
        Request.FormEncodedBody body = new Request.FormEncodedBody(getPayload(thread, usedEF));

        setRequestBody(body);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response r) {
        DataResponse dataResponse = super.processResponse(data, r);

        StreamData streamData = ServerStreamConverter.convertFromRoom((Map) data.get("result"));

        // The isOwner flag is copied before the insert, so the stored room keeps the local owner
        // state.
        streamData.stream.isOwner = this.thread.isOwner;
        // Hidden rooms are skipped in the store, but the response is returned the same way in both
        // cases.
        if (!streamData.hidden) {
            DataServer.instance().insertRoomDetails(streamData, false);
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
        return "/webcontroller/maestro/RoomManager";
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        DataResponse dataResponse = super.processErrorResponse(data, response);
        // Only an EF v3 status with a body gets the extra keys. A null body or any other status
        // returns the base error response as it is.
        if (data != null && dataResponse.getStatusCode() == BaseDataResponse.ERROR_CODE_EF_V3) {
            String payload = EFResponsePayloadConverter.getDecryptedPayload(data);
            dataResponse.put(EF_ERROR, true);
            dataResponse.put(ERROR_MESSAGE, payload);
        }
        return dataResponse;
    }

    @NonNull
    private static Map<Object, Object> getPayload(@NonNull ConversationThread thread, boolean efV3) {
        // Room fields are sent as a JSON string in the "room" body property
        Map<String, Object> elements = new HashMap<>();
        elements.put("name", thread.title);
        elements.put("description", thread.roomDescription);
        elements.put("memberAddUserEnabled",
                thread.memberAddUserEnabled);
        elements.put("discoverable", thread.discoverable);

        String userRoomConfig = JsonConverter.convertMapToJson(elements);

        Map<Object, Object> payload = new HashMap<>();
        // Outer form fields are threadid, action "update", and the room JSON string built above.
        payload.put("threadid", thread.threadId);
        payload.put("action", "update");
        payload.put("room", userRoomConfig);

        // Runs after the three fields are set, so any EF v3 parameters it adds go into the same
        // form body. The flag is the constructor's usedEF.
        EFUtil.addEFV3Params(payload, efV3);
        return payload;
    }

    @NonNull
    public static String getEFViolationPayload(@NonNull ConversationThread thread) {
        // Holds the same four fields as getPayload. Here "room" stays a nested map and no EF
        // parameters are added.
        Map<String, Object> elements = new HashMap<>();
        elements.put("name", thread.title);
        elements.put("description", thread.roomDescription);
        elements.put("memberAddUserEnabled",
                thread.memberAddUserEnabled);
        elements.put("discoverable", thread.discoverable);

        Map<String, Object> payload = new HashMap<>();
        payload.put("threadid", thread.threadId);
        payload.put("action", "update");
        payload.put("room", elements);

        return JsonConverter.convertMapToJson(payload);
    }
}
