/*
 * Reads account settings with a GET to the Account path and writes them into the local DataServer
 * store in three steps. The steps are the settings, then the user's own contact taken from them,
 * then the public room content key rotation id. The request asks the server to leave out room
 * participations and sends clienttype android.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerProfileConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.List;
import java.util.Map;

/**
 * Asks for settings and primary profile. It updates the DB with them and with the public room content key
 * rotation id.
 *
 */
public class SettingsRequest extends DataRequest {

    public SettingsRequest() {
        super(RequestType.SETTINGS_READ);

        addParameter("hasRoomParticipations", "false");
        addParameter("clienttype", "android");
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawMap,
        @NonNull Response response) {

        DataResponse dataResponse = super.processResponse(rawMap, response);

        // The settings and the contact both come from this single converted object, so the contact
        // update below stores the profile that was just parsed.
        final ContactSettings settings = ServerProfileConverter.convertFromJSON(rawMap);

        DataServer dataServer = DataServer.instance();
        dataServer.updateSettings(settings);

        Contact contact = settings.getContact();
        // updateContacts takes a list, so the single own contact is wrapped in a one-element list.
        List<Contact> contacts = Lists.newArrayList(contact);
        dataServer.updateContacts(contacts, true);

        // The rotation id is parsed from the raw map on its own, not taken from the converted
        // settings.
        dataServer.setPublicRoomContentKeyRotationId(ServerProfileConverter.parsePublicContentKeyRotationId(rawMap));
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

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/maestro/Account";
    }

}
