/*
 * Fetches the federation entitlements once as a list from the entitlement repository; unlike the
 * flow variant, it uses no traceFlow wrapper.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.repository.EntitlementRepository

/**
 * Concrete implementation of [GetFederationEntitlementsUseCase]
 */
internal class GetFederationEntitlementsUseCaseImpl(
    private val entitlementRepository: EntitlementRepository
) : GetFederationEntitlementsUseCase {

    override suspend fun invoke(): List<FederationEntitlement> {
        return entitlementRepository.getFederationEntitlements()
    }
}
