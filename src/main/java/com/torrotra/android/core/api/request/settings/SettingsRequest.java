package com.torrotra.android.core.api.request.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Settings;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;
import java.util.Set;

/**
 * The purpose of having a common base class is to reuse the logic for updating a setting from
 * the response. Doing this will avoid having to parse the response using very specific logic.
 */
public abstract class SettingsRequest extends DataRequest {

    /**
     * Picks both the server key read from the reply and the local settings object that gets
     * updated.
     */
    protected SettingsType mSettingsType;

    public SettingsRequest(@NonNull RequestType requestType, @NonNull SettingsType settingsType) {
        super(requestType);
        mSettingsType = settingsType;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> response,
            @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(response, rawResponse);
        // Stored settings are loaded first so reply values overlay them; keys absent from the
        // reply keep their stored values.
        Settings settings = UserSettings.get().getSettings(mSettingsType);

        // If the server key is missing, nothing is merged, but the settings below are still
        // committed unchanged.
        Map<String, Object> settingsData = (Map<String, Object>) response.get(mSettingsType.getServerKey());
        if (settingsData != null) {
            // Go through each key and store it to preference so other components can have
            // access to get and set settings
            Set<String> keys = settingsData.keySet();
            for (String key: keys) {
                Object settingValue =  settingsData.get(key);
                // Each setting also goes into the response under its own key, sharing that
                // namespace with entries from the base class.
                dataResponse.put(key, settingValue);
                settings.setSettingValue(key, settingValue);
            }
        }

        // Commit updated settings
        UserSettings.get().edit().setSettings(settings).apply();
        return dataResponse;
    }
}
