/*
 * Exposes the app's settings as one global object by passing every property through to the
 * PreferencesInterface held by its DependencyContainer.Single base. Callers read settings from
 * here without knowing which storage backs them.
 */
package com.torrotra.modules.preferences

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Each getter calls get() on every access, so the instance the container holds at that moment
 * answers each read.
 */
object Preferences: DependencyContainer.Single<PreferencesInterface>(), PreferencesInterface {

    override val applicationVersionPreference: Preference<String>
        get() = get().applicationVersionPreference

    override val logFilePathPreference: Preference<String>
        get() = get().logFilePathPreference

    override val isBiometricAuthenticationEnabledPreference: Preference<Boolean>
        get() = get().isBiometricAuthenticationEnabledPreference

    override val isCanaryModeEnabledPreference: Preference<Boolean>
        get() = get().isCanaryModeEnabledPreference

    override val isFederationFederationTutorialBypassed: Preference<Boolean>
        get() = get().isFederationFederationTutorialBypassed
}
