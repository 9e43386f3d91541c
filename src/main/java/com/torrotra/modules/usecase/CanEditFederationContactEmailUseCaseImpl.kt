/*
 * Permits editing a federation contact's email on a network when any fetched entitlement for that
 * network is entitled and has both the edit-contact and edit-email permissions.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CanEditFederationContactEmailUseCaseImpl constructor(
    private val getFederationEntitlementsUseCase: GetFederationEntitlementsUseCase
) : CanEditFederationContactEmailUseCase, TraceableUseCase {
    override suspend fun invoke(externalNetwork: FederationExternalNetwork): Boolean {
        // An empty entitlement list gives false, and no contact identity is checked here.
        return getFederationEntitlementsUseCase.invoke().any { entitlement ->
            entitlement.externalNetwork == externalNetwork &&
                entitlement.isUserEntitled &&
                entitlement.hasEditContactPermission &&
                entitlement.hasEditContactEmailPermission
        }
    }
}
