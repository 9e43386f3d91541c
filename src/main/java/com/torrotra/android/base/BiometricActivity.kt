/*
 * Guards app screens with biometric authentication and screen security. On start, it opens the
 * biometric covering screen when the subclass allows a prompt and Biometric says one is due for
 * the current login state. On pause, it records whether biometric is required, and on resume it
 * clears that record. Each change is followed by applyFlagSecure.
 */
package com.torrotra.android.base

import com.torrotra.android.BaseApp
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.utils.Router
import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider

abstract class BiometricActivity : SymphonyFrameworkInitializableActivity() {

    /**
     * This is true only between onPause and the next onResume, and only while biometric is
     * required.
     */
    private var shouldBlockRecentAppsListPreview: Boolean = false

    override fun onStart() {
        super.onStart()
        // The provider is passed as a function reference rather than being looked up here.
        if (canShowBiometricPrompt() && Biometric.shouldShowBiometricPrompt(
                DataServer.instance().isUserLoggedIn,
                ::getPodEntitlementProvider
            )
        ) {
            Router.startBiometricCoveringActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()
        shouldBlockRecentAppsListPreview = false
        applyFlagSecure()
    }

    override fun onPause() {
        // The flag is set and applied before super.onPause(), so the secure state is updated
        // before the base class handles the pause.
        shouldBlockRecentAppsListPreview = Biometric.isBiometricRequired(getPodEntitlementProvider())
        applyFlagSecure()
        super.onPause()
    }

    private fun getPodEntitlementProvider(): PodEntitlementProvider {
        // This cast throws ClassCastException if the application is not a BaseApp.
        return (application as BaseApp).dependenciesContainer.entitlementProviderDependencies
            .podEntitlementProvider
    }

    /**
     * Override this function to disable the biometric authentication prompt.
     */
    open fun canShowBiometricPrompt(): Boolean = true

    /**
     * Enables screen security, preventing the screenshots and screen recordings
     */
    abstract fun shouldAlwaysBlockScreenshots(): Boolean

    /**
     * This is final, so subclasses cannot drop the pause-time block and can only add to it through
     * shouldAlwaysBlockScreenshots.
     */
    final override fun shouldSecureActivity(): Boolean {
        return shouldBlockRecentAppsListPreview || shouldAlwaysBlockScreenshots()
    }
}
