/*
 * Builds a form-encoded POST to the room manager that sets or clears one user's owner flag in a
 * thread, then applies the server's answer to the local store. The constructor fills the body
 * once. processResponse first runs the base handling, then converts the "result" map into a single
 * Contact and writes it to DataServer twice: as a contact update and as a link from that contact's
 * thread to the contact list.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ChangeOwnerResponseConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeOwnerRequest extends DataRequest {
    public ChangeOwnerRequest(@NonNull String threadId, @NonNull String userId, boolean isOwner) {
        super(RequestType.CHANGE_OWNER);

        // The user's settings travel as a JSON object nested inside one form field, holding the
        // userId and the owner boolean.
        Map<String, Object> userRoomData = new HashMap<>();
        userRoomData.put("userId", userId);
        userRoomData.put("owner", isOwner);

        String userRoomConfig = JsonConverter.convertMapToJson(userRoomData);

        // The user id is sent twice, as the "userid" field and inside the userroomconfig JSON.
        // Guava's ImmutableMap.of throws on null values, so both ids must be non-null here.
        Request.FormEncodedBody body = new Request.FormEncodedBody(ImmutableMap
                .of("userid", userId,
                        "threadid", threadId,
                        "action", "updateuser",
                        "userroomconfig", userRoomConfig));

        setRequestBody(body);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        // The base response is returned unchanged; the code below only updates local state.
        DataResponse dataResponse = super.processResponse(data, response);

        // The thread id used for the stream link comes from the converted contact, not from the
        // threadId sent in the body.
        Contact contact = ChangeOwnerResponseConverter.convertFromJSON((Map) data.get("result"));
        // The same one-element list is passed to both DataServer calls below.
        List<Contact> contacts = ImmutableList.of(contact);

        DataServer.instance().updateContacts(contacts, false);
        DataServer.instance().addStreamContactLink(contact.getThreadId(), contacts);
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
}
