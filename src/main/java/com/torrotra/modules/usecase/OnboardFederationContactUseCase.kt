/*
 * Declares a suspending contract that onboards a contact from an external federation network and
 * returns the outcome as a result value.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

interface OnboardFederationContactUseCase {
    /**
     * Every contact field is nullable, so callers may pass any subset of them.
     */
    suspend operator fun invoke(
        externalNetwork: FederationExternalNetwork,
        firstName: String?,
        lastName: String?,
        company: String?,
        email: String?,
        phoneNumber: String?
    ): FederationContactOnboardingResult
}
