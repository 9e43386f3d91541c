/*
 * Exposes the federation entitlements as a flow from the entitlement repository, passed through
 * traceFlow under a fixed label.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [GetFederationEntitlementsFlowUseCase]
 */
internal class GetFederationEntitlementsFlowUseCaseImpl(
    private val entitlementRepository: EntitlementRepository
) : GetFederationEntitlementsFlowUseCase, TraceableUseCase {

    override suspend operator fun invoke(): Flow<List<FederationEntitlement>> = traceFlow(
        "get_federation_entitlements_flow_use_case"
    ) {
        // The repository flow is returned as given, with no mapping or filtering here.
        entitlementRepository.getFederationEntitlementsFlow()
    }
}
