package com.torrotra.modules.migration.standard.migrations

import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.usecase.RefreshEntitlementUseCase

/**
 * This migration forces a refetch of the current pod entitlements
 */
class V_63_0_0_2631(private val refreshEntitlementUseCase: RefreshEntitlementUseCase) : SingleMigration {

    override suspend operator fun invoke() {
        // forceRefresh is set so the entitlement is fetched again rather than reused.
        refreshEntitlementUseCase(forceRefresh = true)
    }
}
