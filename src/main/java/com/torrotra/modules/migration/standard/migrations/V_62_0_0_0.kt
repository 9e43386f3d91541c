package com.torrotra.modules.migration.standard.migrations

import android.content.Context
import android.preference.PreferenceManager
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.migration.SingleMigration

/**
 * This migration removes the profanity configuration preference key
 * and then updates the core entitlement from PodEntitlementManager
 * to match the value that the user used to have stored in the preference
 * (enabled when no value was stored).
 */
class V_62_0_0_0(private val context: Context, private val podEntitlementManager: PodEntitlementManager) : SingleMigration {

    /**
     * Registered as a single migration step; it runs the profanity preference move once.
     */
    override suspend operator fun invoke() = migrateProfanityConfiguration()

    private suspend fun migrateProfanityConfiguration() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The key is read before it is removed. A missing value defaults to true, so users who
        // never changed it stay enabled.
        val previouslyEnabled = sharedPreferences.getBoolean(PROFANITY_CONFIGURATION_KEY, true)
        sharedPreferences.edit().remove(PROFANITY_CONFIGURATION_KEY).apply()

        val currentEntitlement = podEntitlementManager.getPodEntitlement()
        // Only the profanity flag is changed. Other entitlement fields keep their current values.
        val newEntitlement = currentEntitlement.copy(hasProfanityCheckEnabled = previouslyEnabled)
        podEntitlementManager.set(newEntitlement)
    }

    private companion object {
        const val PROFANITY_CONFIGURATION_KEY = "PREF_PROFANITY_CONFIG_ENABLED"
    }
}
