/*
 * Contract deciding whether federation contact emails may be edited on one network.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

interface CanEditFederationContactEmailUseCase {
    suspend operator fun invoke(externalNetwork: FederationExternalNetwork): Boolean
}
