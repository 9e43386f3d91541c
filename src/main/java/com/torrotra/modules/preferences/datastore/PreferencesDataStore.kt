/*
 * Backs every app setting with one shared DataStore. Each property maps a setting to a fixed key
 * name and a wrapper of the matching value type. Because all values live in the DataStore, the
 * wrappers hold no state of their own.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.torrotra.modules.preferences.PreferencesInterface

class PreferencesDataStore(
    private val dataStore: DataStore<Preferences>
) : PreferencesInterface {

    /**
     * The getter builds a new wrapper on every access, so each read or write of the same setting
     * reaches the same stored entry.
     */
    override val applicationVersionPreference: PreferenceDataStoreString
        get() = PreferenceDataStoreString(APPLICATION_VERSION, dataStore)

    override val logFilePathPreference: PreferenceDataStoreString
        get() = PreferenceDataStoreString(LOG_FILE_PATH, dataStore)

    override val isBiometricAuthenticationEnabledPreference: PreferenceDataStoreBoolean
        get() = PreferenceDataStoreBoolean(IS_BIOMETRIC_AUTHENTICATION_ENABLED, dataStore)

    override val isCanaryModeEnabledPreference: PreferenceDataStoreBoolean
        get() = PreferenceDataStoreBoolean(IS_CANARY_MODE_ENABLED, dataStore)

    override val isFederationFederationTutorialBypassed: PreferenceDataStoreBoolean
        get() = PreferenceDataStoreBoolean(IS_FEDERATION_TUTORIAL_BYPASSED, dataStore)

    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unreadable through these properties.
     */
    private companion object {
        private const val APPLICATION_VERSION = "APPLICATION_VERSION"
        private const val LOG_FILE_PATH = "LOG_FILE_PATH"
        private const val IS_BIOMETRIC_AUTHENTICATION_ENABLED = "IS_BIOMETRIC_AUTHENTICATION_ENABLED"
        private const val IS_FEDERATION_TUTORIAL_BYPASSED = "IS_FEDERATION_TUTORIAL_BYPASSED"
        private const val IS_CANARY_MODE_ENABLED = "IS_CANARY_MODE_ENABLED"
    }
}
