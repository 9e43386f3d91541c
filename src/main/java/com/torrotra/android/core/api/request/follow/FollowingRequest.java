/*
 * Loads the users a given user follows, converts every entry in "result" into a Contact and stores
 * them in DataServer as followed by that user. Unlike the followers request, no "active" filter is
 * applied, so inactive entries are kept.
 */
package com.torrotra.android.core.api.request.follow;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerUserInfoConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowingRequest extends DataRequest {

    public static final String ARG_USER_ID = "ARG_USER_ID";
    private final String mUserId;

    public FollowingRequest(@NonNull String userId) {
        super(RequestType.FOLLOWING);
        mUserId = userId;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResultObjectBody,
            @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawResultObjectBody, response);
        // Tells the receiver which user's followed list this response refers to; the contacts
        // themselves are stored only in DataServer.
        dataResponse.put(ARG_USER_ID, mUserId);

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rawContactList = (List<Map<String, Object>>) rawResultObjectBody
                .get("result");

        List<Contact> contacts = new ArrayList<>();
        // A missing "result" leaves the list empty, and the DataServer calls below still run with
        // it.
        if (rawContactList != null) {
            for (Map<String, Object> rawContact : rawContactList) {
                Contact contact = ServerUserInfoConverter.convertFromJSON(rawContact);
                contacts.add(contact);
            }
        }

        // Contacts are saved before being linked to mUserId as the users it follows.
        DataServer.instance().updateContacts(contacts, false);
        DataServer.instance().setContactsFollowedByUser(contacts, mUserId);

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

    @Override
    @NonNull
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The server path segment is "followees", so user "abc" gives
        // "/webcontroller/maestro/followees/abc".
        return String.format("/webcontroller/maestro/followees/%s", mUserId);
    }
}
