/*
 * Lists the external networks available for onboarding. It fetches federation entitlements from
 * the repository, keeps those that pass canBeUsedForOnboarding, and maps each one to its network.
 * It then drops WHATSAPP when WHATSAPP_DIRECT is also present.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.repository.EntitlementRepository

class GetFederationExternalNetworksUseCaseImpl(
    private val entitlementRepository: EntitlementRepository,
) : GetFederationExternalNetworksUseCase {

  override suspend fun invoke(): List<FederationExternalNetwork> {
    return entitlementRepository
        .getFederationEntitlements()
        .filter { with(FederationEntitlement) { it.canBeUsedForOnboarding() } }
        .map(FederationEntitlement::externalNetwork)
        .let(::mergeWhatsAppNetworksIfNeeded)
  }


  private fun mergeWhatsAppNetworksIfNeeded(
      externalNetworks: List<FederationExternalNetwork>,
  ): List<FederationExternalNetwork> = externalNetworks.toMutableList().let { networks ->
    val whatsAppNetworks = listOf(FederationExternalNetwork.WHATSAPP, FederationExternalNetwork.WHATSAPP_DIRECT)
    // WHATSAPP is removed only when both are present: [WHATSAPP, WHATSAPP_DIRECT, X] becomes
    // [WHATSAPP_DIRECT, X], while [WHATSAPP, X] stays as it is.
    if (networks.containsAll(whatsAppNetworks)) {
      networks.remove(FederationExternalNetwork.WHATSAPP)
    }
    networks.toList()
  }
}
