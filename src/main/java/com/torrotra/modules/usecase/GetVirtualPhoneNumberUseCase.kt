package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

/**
 * Use case that retrieves the virtual phone number of the user on a federation external network
 */
interface GetVirtualPhoneNumberUseCase {
    /**
     * Null when no entitlement of [externalNetwork] holds a virtual phone number.
     */
    suspend operator fun invoke(externalNetwork: FederationExternalNetwork): String?
}
