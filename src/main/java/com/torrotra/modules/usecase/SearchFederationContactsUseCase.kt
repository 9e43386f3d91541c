/*
 * Declares a suspend search for federation contacts within one external network.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationContact
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

interface SearchFederationContactsUseCase {
    /**
     * Email, phone number and user ID default to null, so callers pass only the criteria they
     * have.
     */
    suspend operator fun invoke(
        externalNetwork: FederationExternalNetwork,
        emailAddress: String? = null,
        phoneNumber: String? = null,
        userId: String? = null
    ): List<FederationContact>
}
