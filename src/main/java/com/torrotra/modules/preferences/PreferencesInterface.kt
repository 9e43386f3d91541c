/*
 * Lists the app's named settings as typed Preference handles, so storage backends can be swapped
 * behind one contract.
 */
package com.torrotra.modules.preferences

interface PreferencesInterface {

    val applicationVersionPreference: Preference<String>

    val logFilePathPreference: Preference<String>

    val isBiometricAuthenticationEnabledPreference: Preference<Boolean>

    val isCanaryModeEnabledPreference: Preference<Boolean>

    val isFederationFederationTutorialBypassed: Preference<Boolean>
}
