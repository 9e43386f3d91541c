/*
 * Loads the list of users following a given user, keeps only the entries marked active, converts
 * each to a Contact and records them in DataServer as that user's followers. The response itself
 * carries only the user id, so callers read the contacts from DataServer rather than from the
 * DataResponse.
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
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowersRequest extends DataRequest {

    public static final String ARG_USER_ID = "ARG_USER_ID";
    private final String mUserId;

    public FollowersRequest(@NonNull String userId) {
        super(RequestType.FOLLOWERS);
        mUserId = userId;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResultObjectBody,
            @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawResultObjectBody, response);
        // Echoes the requested user id so the receiver can tell which user's followers were
        // refreshed.
        dataResponse.put(ARG_USER_ID, mUserId);

        // "result" is expected to be a list of JSON objects; if it is missing, the contact list
        // stays empty.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rawContactList = (List<Map<String, Object>>) rawResultObjectBody
                .get("result");

        List<Contact> contacts = new ArrayList<>();
        if (rawContactList != null) {
            for (Map<String, Object> rawContact : rawContactList) {
                // Entries whose "active" flag is not true are dropped before conversion.
                if (BooleanUtils.nullToFalse((Boolean) rawContact.get("active"))) {
                    Contact contact = ServerUserInfoConverter.convertFromJSON(rawContact);
                    contacts.add(contact);
                }
            }
        }

        // Contacts are stored first and then linked to mUserId as its followers; when "result" is
        // absent, both calls still run with an empty list.
        DataServer.instance().updateContacts(contacts, false);
        DataServer.instance().setContactsFollowingUser(contacts, mUserId);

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
        // The user id fills the last path segment, so "abc" gives
        // "/webcontroller/maestro/followers/abc".
        return String.format("/webcontroller/maestro/followers/%s", mUserId);
    }
}
