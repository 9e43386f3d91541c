/*
 * Adds contacts to a room by POSTing their user ids as one comma-separated form field, plus the
 * thread id when one is given. The contacts and thread id are kept from construction for the
 * response step. processResponse refreshes the cached thread title and member count from the
 * returned room info, stores the contacts, links them to the thread, and returns the thread id
 * under "streamGuid".
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddToRoomRequest extends DataRequest {
    private final List<Contact> mContacts;
    private final String mThreadId;

    public AddToRoomRequest(@NonNull List<Contact> contacts, @Nullable String threadId) {
        super(RequestType.ADD_TO_ROOM);

        // User ids keep list order. For example, contacts with ids 11 and 12 give "11,12", and an
        // empty list gives an empty string.
        List<String> officeIds = new ArrayList<>();
        for (Contact contact : contacts) {
            officeIds.add(contact.getUserId());
        }

        String officeIdsList = StringUtils.join(officeIds, ",");
        // There are two branches because ImmutableMap.of throws on a null value, so a null
        // threadId has to leave the threadid field out entirely.
        setRequestBody(new Request.FormEncodedBody(threadId == null
                ? ImmutableMap.of("action", "adduser", "userids", officeIdsList)
                : ImmutableMap.of("threadid", threadId, "action", "adduser", "userids", officeIdsList)));

        mContacts = contacts;
        mThreadId = threadId;
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response rawResponse) {
        DataResponse response = super.processResponse(result, rawResponse);
        @SuppressWarnings("unchecked")
        Map<String, Object> roomInfoJSON = (Map<String, Object>) result.get("result");
        // When the response has no room info, the cache refresh is skipped but contacts are still
        // stored and linked. Hidden rooms also skip the title and member-count update.
        if (roomInfoJSON != null) {
            StreamData streamData = ServerStreamConverter.convertFromRoom(roomInfoJSON);
            if (!streamData.hidden) {
                DataServer.instance().updateThreadInformation(streamData.stream.threadId, streamData.getTitle(), streamData.stream.memberCount);
            }
        }
        DataServer.instance().updateContacts(mContacts, false);
        DataServer.instance().addStreamContactLink(mThreadId, mContacts);
        // streamGuid is the thread id given at construction, possibly null, and is not read from
        // the response.
        response.put("streamGuid", mThreadId);
        return response;
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "/webcontroller/api/v3/room_user_add";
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
}
