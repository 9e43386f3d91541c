/*
 * Fetches the current user's app settings. The inherited response handling then stores the section
 * for the chosen SettingsType into UserSettings.
 */
package com.torrotra.android.core.api.request.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

public class GetSettingsRequest extends SettingsRequest {
    /**
     * The type does not change the URL here, since the path is fixed. It only selects which
     * response section the base class reads and stores.
     */
    public GetSettingsRequest(SettingsType settingsType) {
        super(RequestType.GET_SETTINGS, settingsType);
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/api/v1/settings/me/app";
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
