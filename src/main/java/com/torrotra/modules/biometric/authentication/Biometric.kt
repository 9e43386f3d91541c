/*
 * Exposes biometric checks and prompts through a single object that forwards every call to the
 * BiometricInterface instance held by its DependencyContainer.Single base. The instance is
 * registered when the object initializes, and each method reads it with get() at call time, so
 * whatever instance the container holds then receives the call. The object holds no biometric
 * state of its own; all flags and timing live in the delegate.
 */
package com.torrotra.modules.biometric.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState

/**
 * Entry point for the biometric feature, delegating to the injected implementation.
 */
object Biometric : DependencyContainer.Single<BiometricInterface>(), BiometricInterface {
    /**
     * The implementation is wrapped in lazy, so a BiometricImpl is only built when the value is
     * first read, not when this object initializes.
     */
    init {
        injectInternal(lazy { BiometricImpl() })
    }

    /**
     * The entitlement provider stays a lambda so the delegate can skip building it when the answer
     * is already known.
     */
    override fun shouldShowBiometricPrompt(
        isUserSignedIn: Boolean,
        podEntitlementProvider: () -> PodEntitlementProvider
    ) = get().shouldShowBiometricPrompt(isUserSignedIn, podEntitlementProvider)

    /**
     * The delegate's showBiometricPrompt is an extension member, so it must be called inside
     * with(get()) to bring it into scope on this activity.
     */
    override fun FragmentActivity.showBiometricPrompt(
        callbacks: BiometricPromptCallbacks
    ): BiometricStatus = with(get()) { showBiometricPrompt(callbacks) }

    override fun onSignIn(podEntitlementProvider: PodEntitlementProvider) =
        get().onSignIn(podEntitlementProvider)

    @Deprecated(
        "Only used for R60 migration. Should be removed in a later version.",
        ReplaceWith("Nothing")
    )
    /**
     * Passing null clears any pending migration state in the delegate.
     */
    override fun onMigrationTo60(
        migrationCoveringViewState: BiometricCoveringViewState.Informative.Migration?
    ) = get().onMigrationTo60(migrationCoveringViewState)

    /**
     * Returns and clears the pending informative state, so a second call without new events
     * returns null.
     */
    override fun consumeInformativeCoveringViewState() = get().consumeInformativeCoveringViewState()

    override fun isDeviceUnSecure(context: Context) = get().isDeviceUnSecure(context)

    override fun isBiometricRequired(podEntitlementProvider: PodEntitlementProvider) =
        get().isBiometricRequired(podEntitlementProvider)

    override fun isBiometricEnforced(podEntitlementProvider: PodEntitlementProvider) =
        get().isBiometricEnforced(podEntitlementProvider)

    override fun isBiometricEnabled(podEntitlementProvider: PodEntitlementProvider) =
        get().isBiometricEnabled(podEntitlementProvider)

    override fun goToSettingsIntent(): Intent = get().goToSettingsIntent()

    override fun isBiometricEnabledInAppSettings() = get().isBiometricEnabledInAppSettings()

    override fun shouldShowBiometricInAppSettings(podEntitlementProvider: PodEntitlementProvider) =
        get().shouldShowBiometricInAppSettings(podEntitlementProvider)

    override fun saveBiometricEnabledInAppSettings(isEnabled: Boolean) =
        get().saveBiometricEnabledInAppSettings(isEnabled)
}
