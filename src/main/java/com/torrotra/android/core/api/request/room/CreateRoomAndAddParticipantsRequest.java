/*
 * Creates a room and adds its first members in one JSON POST to the streams API, then stores the
 * new stream locally and hands it back under STREAM_DATA. The body has a "stream" map of room
 * settings and a "members" list of user ids, plus EF v3 parameters when the constructor's flag is
 * set. The member count on the result is computed at construction rather than read from the reply.
 * Error handling keeps EF v3 errors, whose payload is decrypted, apart from other errors that
 * carry a plain "message". getEFViolationPayload reuses getPayload with the EF flag off.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CreateRoomAndAddParticipantsRequest extends DataRequest {
    /**
     * Keys the caller reads from the DataResponse: the created stream on success, and the error
     * flag and message on failure.
     */
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String EF_ERROR = "EF_ERROR";
    public static final String STREAM_DATA = "STREAM_DATA";
    private static final String ATTR_POLICY_ENFORCEMENT = "POLICY_ENFORCEMENT";

    /**
     * Set once in the constructor and read by processResponse. It is one more than the number of
     * ids sent in "members": for example, 3 contacts give 4.
     */
    private int membersCount;

    public CreateRoomAndAddParticipantsRequest(@NonNull ConversationThread threadData, @NonNull List<Contact>
            contacts, boolean usedEF) {
        super(RequestType.CREATE_ROOM_AND_ADD_MEMBERS);

        Request.JsonBody body = new Request.JsonBody(JsonConverter.convertMapToJson(getPayload(threadData, contacts, usedEF)));
        setRequestBody(body);
        membersCount = contacts.size() + 1; // Final value instead of contacts size returned from server
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);

        // The converter is given the whole response map, not only its "result" entry.
        StreamData streamData = ServerStreamConverter.convertFromJSONRoomAndMembers(data);
        // The new room is forced visible, and its member count is replaced with the constructor's
        // value before it is stored.
        streamData.hidden = false;
        streamData.stream.memberCount = membersCount;
        // The same StreamData goes to the caller and into the local store as a one-element list.
        dataResponse.put(STREAM_DATA, streamData);
        DataServer.instance().insertStreams(ImmutableList.of(streamData));
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        DataResponse dataResponse = super.processErrorResponse(data, response);
        // With a null body, only the base error response is returned.
        if (data != null) {
            // An EF v3 status takes precedence. A "message" entry is used only when the status is
            // something else.
            if (dataResponse.getStatusCode() == BaseDataResponse.ERROR_CODE_EF_V3) {
                String payload = EFResponsePayloadConverter.getDecryptedPayload(data);
                dataResponse.put(EF_ERROR, true);
                dataResponse.put(ERROR_MESSAGE, payload);
            } else if (data.containsKey("message")) {
                // The message value is stored as received, without conversion.
                dataResponse.put(ERROR_MESSAGE, data.get("message"));
            }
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
        return "/maestro/api/v1/streams?trace";
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    private static Map getPayload(@NonNull ConversationThread threadData, @NonNull List<Contact> contacts,
                                  boolean efV3Used) {
        Map<String, Object> payload = new HashMap<>();

        // <-- Thread
        String name = StringUtils.defaultString(threadData.title);
        // A null title becomes "", so "name" is never null.
        payload.put("name", name);

        // An empty or null description falls back to the name: title "Ops" with description ""
        // sends "Ops". A null title and null description send "" for both.
        String description = StringUtils.defaultIfEmpty(threadData.roomDescription, name);
        payload.put("description", description);

        payload.put("shareHistoryEnabled",
                threadData.shareHistoryEnabled);
        payload.put("discoverable", threadData.discoverable);
        payload.put("type",
                "ROOM");
        payload.put("crossPod", threadData.crossPod);
        payload.put("publicRoom", threadData.publicRoom);
        payload.put("readOnly", threadData.readOnly);
        payload.put("copyDisabled", threadData.copyDisabled);
        payload.put("memberAddUserEnabled",
                threadData.memberAddUserEnabled);
        // -->

        // <-- Members
        List<String> members = new ArrayList<>();
        // Only user ids are sent, in the order of the contacts list. An empty list sends an empty
        // members array.
        for (Contact contact : contacts) {
            members.add(contact.getUserId());
        }
        // -->

        Map<String, Object> data = new HashMap<>();
        data.put("stream", payload);
        data.put("members", members);

        // EF parameters are added to the outer map, next to "stream" and "members", not inside the
        // stream settings.
        EFUtil.addEFV3Params(data, efV3Used);
        return data;
    }

    @NonNull
    public static String getEFViolationPayload(@NonNull StreamData streamData) {
        // Rebuilds the body from stored StreamData, using its stream and its contacts, with the EF
        // flag off.
        return JsonConverter.convertMapToJson(getPayload(streamData.stream, streamData.getContacts(), false));
    }
}
