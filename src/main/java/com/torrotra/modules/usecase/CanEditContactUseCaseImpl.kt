/*
 * Allows editing a contact on one external network only when the user is a federation contact and
 * some entitlement for that network is entitled and has the edit-contact permission.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CanEditContactUseCaseImpl constructor(
    private val getFederationEntitlementsUseCase: GetFederationEntitlementsUseCase,
    private val isFederationContactUseCase: IsFederationContactUseCase
) : CanEditContactUseCase, TraceableUseCase {
    override suspend fun invoke(userId: String, externalNetwork: FederationExternalNetwork): Boolean {
        val isFederationContact = isFederationContactUseCase.invoke(userRemoteId = userId)
        // Returning early skips fetching entitlements, so a non-federation contact is never
        // editable, whatever its entitlements say.
        if (!isFederationContact) {
            return false
        }
        return getFederationEntitlementsUseCase.invoke().any { entitlement ->
            entitlement.externalNetwork == externalNetwork &&
                entitlement.isUserEntitled &&
                entitlement.hasEditContactPermission
        }
    }
}
