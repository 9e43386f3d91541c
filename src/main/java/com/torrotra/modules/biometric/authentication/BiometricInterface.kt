/*
 * Declares the contract for biometric authentication: entitlement-based checks that take a
 * PodEntitlementProvider, an app-setting flag that can be read and saved, and launching the
 * prompt. Launching reports a BiometricStatus that says whether the prompt started, not whether
 * the user authenticated.
 */
package com.torrotra.modules.biometric.authentication

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState

interface BiometricInterface {
  fun consumeInformativeCoveringViewState(): BiometricCoveringViewState.Informative?
  fun isBiometricEnabled(podEntitlementProvider: PodEntitlementProvider): Boolean

  /**
   * Only used for the R60 migration.
   */
  @Deprecated(message = "Only used for R60 migration. Should be removed in a later version.")
  fun onMigrationTo60(migrationCoveringViewState: BiometricCoveringViewState.Informative.Migration?)

  fun isBiometricEnforced(podEntitlementProvider: PodEntitlementProvider): Boolean
  /**
   * The provider comes through a lambda, so implementations read the entitlements only when they
   * need them.
   */
  fun shouldShowBiometricPrompt(
    isUserSignedIn: Boolean, podEntitlementProvider: () -> PodEntitlementProvider
  ): Boolean

  fun shouldShowBiometricInAppSettings(podEntitlementProvider: PodEntitlementProvider): Boolean
  fun isBiometricEnabledInAppSettings(): Boolean
  fun isBiometricRequired(podEntitlementProvider: PodEntitlementProvider): Boolean
  /**
   * This is declared as a FragmentActivity extension, so callers need the implementation in scope
   * as a receiver, for example with(biometric) { activity.showBiometricPrompt(callbacks) }, and
   * the authentication outcome arrives later through callbacks.
   */
  fun FragmentActivity.showBiometricPrompt(callbacks: BiometricPromptCallbacks): BiometricStatus
  fun isDeviceUnSecure(context: Context): Boolean
  fun goToSettingsIntent(): Intent
  fun onSignIn(podEntitlementProvider: PodEntitlementProvider)
  fun saveBiometricEnabledInAppSettings(isEnabled: Boolean)
}
