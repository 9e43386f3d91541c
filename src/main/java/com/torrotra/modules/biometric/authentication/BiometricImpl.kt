package com.torrotra.modules.biometric.authentication

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.torrotra.modules.biometric.prompt.BiometricPrompt
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking

/**
 * Decides when biometric prompts and informative screens should appear, combining pod
 * entitlements, global Policy flags, a stored user preference and a BiometricLifespan timer.
 */
class BiometricImpl(
    private val biometricLifespan: BiometricLifespan = BiometricLifespan()
) : BiometricInterface {

    @Deprecated("Only used for R60 migration. Should be removed in a later version.")
    private val migrationCoveringViewState =
        AtomicReference<BiometricCoveringViewState.Informative.Migration?>(null)
    /**
     * Set on sign-in when biometrics are allowed but not enforced, and cleared when the
     * informative state is consumed.
     */
    private val onBoardingRequired = AtomicReference(false)

    override fun shouldShowBiometricPrompt(
        isUserSignedIn: Boolean,
        podEntitlementProvider: () -> PodEntitlementProvider
    ): Boolean = when {
        !isUserSignedIn -> false

        // Checks run left to right and stop at the first true, so the entitlement lambda is only
        // invoked if no migration or onboarding is pending and the lifespan has elapsed.
        shouldShowMigration() || shouldShowOnBoarding() || shouldShowBiometricPrompt(podEntitlementProvider) ->
            true

        else -> false
    }

    private fun shouldShowMigration() = migrationCoveringViewState.get() != null

    private fun shouldShowOnBoarding() = onBoardingRequired.get()

    private fun shouldShowBiometricPrompt(
        podEntitlementProvider: () -> PodEntitlementProvider
    ) = biometricLifespan.isBiometricLifespanElapsed() &&
        isBiometricRequired(podEntitlementProvider())

    /**
     * Restarts the lifespan so the timer starts over for the new session.
     */
    override fun onSignIn(podEntitlementProvider: PodEntitlementProvider) {
        biometricLifespan.reset()

        // This matches shouldShowBiometricInAppSettings: onboarding is only flagged when the user
        // can choose to turn biometrics on or off.
        if (!isBiometricEnforced(podEntitlementProvider) &&
            isBiometricEnabled(podEntitlementProvider)
        ) {
            onBoardingRequired.set(true)
        }
    }

    @Deprecated("Only used for R60 migration. Should be removed in a later version.")
    override fun onMigrationTo60(
        migrationCoveringViewState: BiometricCoveringViewState.Informative.Migration?
    ) {
        this.migrationCoveringViewState.set(migrationCoveringViewState)
    }

    /**
     * Both flags are cleared on every call, even though only one state can be returned.
     */
    override fun consumeInformativeCoveringViewState(): BiometricCoveringViewState.Informative? {
        val migration = migrationCoveringViewState.getAndSet(null)
        val onBoardingRequired = this.onBoardingRequired.getAndSet(false)

        // Onboarding takes priority: if a migration state is also pending, it is cleared and
        // dropped, and OnBoarding is returned.
        return when {
            onBoardingRequired -> BiometricCoveringViewState.Informative.OnBoarding
            else -> migration
        }
    }

    override fun isDeviceUnSecure(context: Context) = BiometricPrompt.isDeviceUnsecure(context)

    override fun FragmentActivity.showBiometricPrompt(callbacks: BiometricPromptCallbacks): BiometricStatus =
        BiometricPrompt.startBiometricPrompt(
            this,
            InternalBiometricPromptCallbacks(biometricLifespan, callbacks)
        )

    /**
     * Example: with enforcement off, entitlement enabled and the app setting true, the result is
     * true; if the app setting is false it becomes false. Enforcement alone makes it true whatever
     * the setting says.
     */
    override fun isBiometricRequired(podEntitlementProvider: PodEntitlementProvider) =
        isBiometricEnforced(podEntitlementProvider) ||
            (isBiometricEnabled(podEntitlementProvider) && isBiometricEnabledInAppSettings())

    /**
     * Pod entitlements decide only when mobile entitlements are enabled on the pod; otherwise the
     * global Policy flag applies.
     */
    override fun isBiometricEnforced(podEntitlementProvider: PodEntitlementProvider) =
        if (podEntitlementProvider.podEntitlement.hasMobileEntitlementsEnabled) {
            podEntitlementProvider.podEntitlement.hasEnforceBiometricAuthenticationEnabled
        } else Policy.enforceBiometricAuthentication

    /**
     * The Policy fallback is inverted because Policy stores a disable flag, so biometrics count as
     * enabled unless disabled there.
     */
    override fun isBiometricEnabled(podEntitlementProvider: PodEntitlementProvider) =
        if (podEntitlementProvider.podEntitlement.hasMobileEntitlementsEnabled) {
            podEntitlementProvider.podEntitlement.hasBiometricAuthenticationEnabled
        } else !Policy.disableBiometricAuthentication

    /**
     * On API 30 and above the enroll screen is opened with the allowed authenticator types; older
     * versions get the general settings screen.
     */
    override fun goToSettingsIntent(): Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
            putExtra(
                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BiometricPrompt.allowedAuthenticators()
            )
        }
    } else {
        Intent(Settings.ACTION_SETTINGS)
    }

    override fun shouldShowBiometricInAppSettings(podEntitlementProvider: PodEntitlementProvider) =
        !isBiometricEnforced(podEntitlementProvider) && isBiometricEnabled(podEntitlementProvider)

    /**
     * Blocks the calling thread until the preference is read on the IO dispatcher; a preference
     * that was never stored counts as false.
     */
    override fun isBiometricEnabledInAppSettings(): Boolean = runBlocking(Dispatchers.io) {
        try {
            Preferences.isBiometricAuthenticationEnabledPreference.get()
        } catch (e: PreferenceEmptyException) {
            false
        }
    }

    override fun saveBiometricEnabledInAppSettings(isEnabled: Boolean) {
        runBlocking(Dispatchers.io) {
            // Turning the setting on counts as a successful authentication for the lifespan before
            // the value is stored.
            if (isEnabled) biometricLifespan.onBiometricAuthenticationSucceeded()
            Preferences.isBiometricAuthenticationEnabledPreference.set(isEnabled)
        }
    }

    /**
     * Forwards every prompt callback to the caller's callbacks, except success, which first
     * records the authentication with the shared lifespan and then forwards it.
     */
    class InternalBiometricPromptCallbacks(
        private val biometricLifespan: BiometricLifespan,
        private val callbacks: BiometricPromptCallbacks
    ) : BiometricPromptCallbacks by callbacks {
        override fun onAuthenticationSucceeded() {
            biometricLifespan.onBiometricAuthenticationSucceeded()
            callbacks.onAuthenticationSucceeded()
        }
    }
}
