/*
 * A migration step with two parts, run in order by invoke: moving users from a stored PIN code to
 * biometric authentication, then cancelling WorkManager work tagged for log flushing and log
 * rotation. The biometric part opens the PIN preferences file, derives a migration view state from
 * entitlements, device security and whether the current user has a PIN, then hands that state to
 * Biometric. The PIN file is deleted only after the state is built. The state derivation sits in
 * the companion and takes every input as an argument.
 */
package com.torrotra.modules.migration.standard.migrations

import android.content.Context
import android.content.SharedPreferences

import androidx.work.WorkManager

import com.torrotra.modules.biometric.authentication.Biometric
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState

internal class V_60_0_0_0(
    private val context: Context,
    private val podEntitlementProvider: PodEntitlementProvider,
    private val userId: suspend () -> String?,
    private val workManager: WorkManager
) : SingleMigration {

    override suspend fun invoke() {
        migrateFromPinCodeToBiometricAuthentication()
        cancelLogsWorkInWorkManager()
    }

    /**
     * The view state must be computed before the file is deleted at the end, because it reads the
     * user's PIN entry from that file.
     */
    private suspend fun migrateFromPinCodeToBiometricAuthentication() {
        val sharedPref =
            context.getSharedPreferences(PINCODE_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        Biometric.onMigrationTo60(
            toMigrationViewState(
                context,
                sharedPref,
                podEntitlementProvider,
                userId.invoke()
            )
        )
        context.deleteSharedPreferences(PINCODE_SHARED_PREFERENCES)
    }

    /**
     * Cancels all currently-running work in WorkManager with given tags.
     */
    private fun cancelLogsWorkInWorkManager() {
        workManager.cancelAllWorkByTag(FLUSH_LOGS_TAG)
        workManager.cancelAllWorkByTag(ROTATE_LOG_FILES_TAG)
    }

    companion object {
        private const val PINCODE_SHARED_PREFERENCES = "pincode_shared_prefs"
        private const val FLUSH_LOGS_TAG = "FLUSH_LOGS"
        private const val ROTATE_LOG_FILES_TAG = "ROTATE_LOG_FILES"
        /**
         * Formatted with the user id, so user "42" gives key "user_pincode_42"; a null id gives
         * "user_pincode_null".
         */
        private const val KEY_PINCODE_KEY_FORMAT = "user_pincode_%s"

        /**
         * Enforcement is checked before enablement, so an enforced entitlement yields an Enforced
         * state whatever the PIN status; for example, enforced on an unsecured device gives
         * EnforcedNotSecured. Null means biometrics are neither enforced nor enabled.
         */
        fun toMigrationViewState(
            context: Context,
            sharedPreferences: SharedPreferences,
            podEntitlementProvider: PodEntitlementProvider,
            userId: String?
        ): BiometricCoveringViewState.Informative.Migration? {
            // Only whether a value exists under the key matters; its content is never read.
            val pincodePresent = sharedPreferences
                .getString(String.format(KEY_PINCODE_KEY_FORMAT, userId), null) != null

            return when {
                Biometric.isBiometricEnforced(podEntitlementProvider) -> {
                    if (Biometric.isDeviceUnSecure(context)) {
                        BiometricCoveringViewState.Informative.Migration.EnforcedNotSecured
                    } else {
                        BiometricCoveringViewState.Informative.Migration.EnforcedAlreadySecure
                    }
                }
                Biometric.isBiometricEnabled(podEntitlementProvider) -> {
                    if (pincodePresent) {
                        // Only this branch writes to app settings, recording biometric enablement
                        // for users who had a PIN.
                        Biometric.saveBiometricEnabledInAppSettings(true)
                        BiometricCoveringViewState.Informative.Migration.NotEnforcedFromPincode
                    } else {
                        BiometricCoveringViewState.Informative.Migration.NotEnforcedNoPincode
                    }
                }
                else -> {
                    null
                }
            }
        }
    }
}
