package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationEntitlement

/**
 * Use case that retrieves Federation combined entitlements
 */
interface GetFederationEntitlementsUseCase {
    /**
     * One-shot counterpart of the flow-based entitlements use case.
     */
    suspend operator fun invoke(): List<FederationEntitlement>
}
