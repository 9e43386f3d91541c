/*
 * Reports onboarding as possible when at least one fetched federation entitlement passes
 * canBeUsedForOnboarding, so an empty entitlement list gives false.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CanOnboardFederationContactUseCaseImpl constructor(
    private val getFederationEntitlementsUseCase: GetFederationEntitlementsUseCase
) : CanOnboardFederationContactUseCase, TraceableUseCase {
    override suspend fun invoke(): Boolean {
        // with(FederationEntitlement) puts the extension declared on its companion object in
        // scope.
        return getFederationEntitlementsUseCase.invoke().any { federationEntitlement ->
            with(FederationEntitlement) { federationEntitlement.canBeUsedForOnboarding() }
        }
    }
}
