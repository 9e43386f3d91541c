/*
 * Wipes locally stored app data and supplies the database key, creating one on first use. The key
 * is stored only in encrypted form through KeyStoreUtils, and the plain key is returned to the
 * caller.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.imaging.fresco.FrescoManager;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.preferences.Preferences;

import org.apache.commons.lang.StringUtils;

/**
 * Utility for user settings.
 */
public class UserSettingsUtils {

    /**
     * Msg limit is hardcoded to 15K characters.
     */
    public static final int MESSAGE_CHARACTER_LIMIT = 15000;

    /**
     * Clear all possible local storage which will be live outside user session.
     */
    @Deprecated
    public static void deleteLegacyStorage(boolean preventBiometric) {
        Log.d("Delete legacy storage");
        if (preventBiometric) {
            // Biometric use is turned off in app settings only when the caller asks for it.
            Biometric.INSTANCE.saveBiometricEnabledInAppSettings(false);
        }
        try {
            // Blocks the calling thread until the suspending preference write finishes; any
            // failure is logged so the rest of the wipe still runs.
            JavaCoroutinesKt.runBlocking(
                    (coroutineScope, continuation) -> Preferences.INSTANCE.isFederationFederationTutorialBypassed().set(false, continuation));
        } catch (Throwable t) {
            Log.e(t, "Error while clearing Federation tutorial bypass flag.");
        }
        AttachmentUtils.clearCache(BaseApp.getContext());
        SettingsUtils.clearPreferences();
        UserSettings.get().edit().clear().apply();
        FrescoManager.clearCaches();
        ImageLoader.instance().clear();
        // Rows are deleted while the database is still open; closing it is the last step.
        DataServer.instance().deleteAllRows();
        DataServer.instance().closeDB();
        Log.d("Deleted legacy storage");
    }

    @NonNull
    public static String getDBKey() {
        // An empty or null result means no usable key is stored yet.
        String dbKey = KeyStoreUtils.decryptDbKey(UserSettings.get().getDBKey());

        if (StringUtils.isNotEmpty(dbKey)) {
            return dbKey;
        } else {
            // A new 150-character random key is generated when nothing could be decrypted.
            dbKey = CryptoHelper.generateRandomString(150);

            String encryptedDbKey = KeyStoreUtils.encryptDbKey(dbKey);

            // The encrypted key is saved before the plain key is returned, so the next call
            // decrypts the same key.
            UserSettings.get().edit().setDbPwKey(encryptedDbKey).apply();
            return dbKey;
        }
    }
}
