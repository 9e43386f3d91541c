/*
 * Declares a suspending edit-permission check for a user on an external network.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

interface CanEditContactUseCase {

  suspend operator fun invoke(userId: String, externalNetwork: FederationExternalNetwork): Boolean
}
