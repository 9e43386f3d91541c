/*
 * Sends one Settings object's values as a JSON POST. The base class response handling stores
 * whatever the server returns for that type. The constructor flattens the settings into a single
 * map, serializes it and sets it as the body before the request is sent.
 */
package com.torrotra.android.core.api.request.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Settings;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

public class UpdateSettingsRequest extends SettingsRequest {
    public UpdateSettingsRequest(Settings settings) {
        // The type passed to the base class comes from the settings themselves, so the path and
        // the stored section always match the body's "type".
        super(RequestType.UPDATE_SETTINGS, settings.getType());
        Map<String, Object> body = new HashMap<>();
        // "type" is put before the loop. A setting whose own key is "type" would therefore replace
        // it.
        body.put("type", settings.getType().getServerKey());
        for (String key : settings.getSettings()) {
            body.put(key, settings.getSettingValue(key));
        }
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(body)));
    }


    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The path ends in the same server key that the body carries under "type".
        return "/webcontroller/api/v1/settings/me/app/" + mSettingsType.getServerKey();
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
