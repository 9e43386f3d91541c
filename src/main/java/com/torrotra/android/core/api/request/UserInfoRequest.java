/*
 * Fetches user information for one or more ids through the parent request, then hands the parsed
 * contacts to the DataServer singleton before returning the same response object to the caller.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Map;

/**
 * A {@link UserInfoNoCacheRequest} whose contacts are also stored, so they can be read back from
 * the {@link DataServer} afterwards.
 */
public class UserInfoRequest extends UserInfoNoCacheRequest {

    public UserInfoRequest(@NonNull List<String> symphonyIds) {
        super(symphonyIds);
    }

    public UserInfoRequest(@NonNull String symphonyId) {
        super(symphonyId);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public DataResponse processResponse(@NonNull Map<String, Object> transformedData, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(transformedData, response);
        // Runs after the parent has built the response, so the contacts passed on are exactly
        // those the caller receives. The cast relies on the parent storing a List of Contact under
        // CONTACTS, which is why the unchecked warning is suppressed.
        DataServer.instance().updateContacts((List<Contact>) dataResponse.get(CONTACTS), false);
        return dataResponse;
    }
}
