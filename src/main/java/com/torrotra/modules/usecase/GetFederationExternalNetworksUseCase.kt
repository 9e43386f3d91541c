package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

/**
 * Use case that retrieves Federation combined external networks
 */
interface GetFederationExternalNetworksUseCase {
    /**
     * Returns the combined external networks as a non-nullable list.
     */
    suspend operator fun invoke(): List<FederationExternalNetwork>
}
