/*
 * A migration step that deletes four shared-preference files and then runs the injected sign-out
 * action.
 */
package com.torrotra.modules.migration.standard.migrations

import android.content.Context

import com.torrotra.modules.migration.SingleMigration

internal class V_59_0_0_0(
    private val context: Context,
    private val initiateSignOut: suspend () -> Unit
) : SingleMigration {
    override suspend fun invoke() {
        context.deleteSharedPreferences("FEATURE_ENTITLEMENT_PREF")
        context.deleteSharedPreferences("POD_ENTITLEMENT_PREF_FILE")
        context.deleteSharedPreferences("POD_SETTINGS_PREF_FILE")
        context.deleteSharedPreferences("trusted_token")
        // Sign-out runs last, after all four files are deleted, and any exception it throws leaves
        // invoke.
        initiateSignOut()
    }
}
