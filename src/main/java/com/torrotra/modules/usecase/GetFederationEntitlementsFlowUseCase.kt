package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationEntitlement

import kotlinx.coroutines.flow.Flow

/**
 * Use case that retrieves Federation combined entitlements
 */
interface GetFederationEntitlementsFlowUseCase {
    /**
     * Suspends to obtain the flow, which then emits entitlement lists.
     */
    suspend operator fun invoke(): Flow<List<FederationEntitlement>>
}
