package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshEntitlementResult

interface RefreshEntitlementUseCase {
    /**
     * Refreshes the entitlements when they are expired, or always when [forceRefresh] is true.
     */
    suspend operator fun invoke(forceRefresh: Boolean = false): RefreshEntitlementResult
}
