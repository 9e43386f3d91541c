package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.repository.EntitlementRepository

/**
 * Concrete implementation of [GetVirtualPhoneNumberUseCase]
 */
internal class GetVirtualPhoneNumberUseCaseImpl(
    private val entitlementRepository: EntitlementRepository
) : GetVirtualPhoneNumberUseCase {

    override suspend fun invoke(externalNetwork: FederationExternalNetwork): String? {
        return entitlementRepository.getFederationEntitlements()
            .firstOrNull { it.externalNetwork == externalNetwork }
            ?.virtualPhoneNumber
    }
}
