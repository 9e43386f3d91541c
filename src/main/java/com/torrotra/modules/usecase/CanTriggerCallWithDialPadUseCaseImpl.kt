package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.repository.EntitlementRepository

internal class CanTriggerCallWithDialPadUseCaseImpl(private val entitlementRepository: EntitlementRepository) :
    CanTriggerCallWithDialPadUseCase {

    /**
     * - get entitlements from EntitlementRepository
     * - return true if any entitlement is of type "sms-direct", is enabled,
     *   has a virtualPhoneNumber and has hasPhoneCallsEnabledPermission set, otherwise false
     */
    override suspend fun invoke(): Boolean {
        // Reads entitlements straight from the repository rather than through
        // GetFederationEntitlementsUseCase.
        return entitlementRepository
            .getFederationEntitlements()
            .any {
                // All four checks must pass on one entitlement. A null or empty virtualPhoneNumber
                // both count as having no number.
                it.externalNetwork == FederationExternalNetwork.SMS_DIRECT &&
                    it.isUserEntitled &&
                    !it.virtualPhoneNumber.isNullOrEmpty() &&
                    it.hasPhoneCallsEnabledPermission
            }
    }
}
