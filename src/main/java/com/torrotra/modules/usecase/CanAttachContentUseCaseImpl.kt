/*
 * Allows attaching content only when both the user entitlement and the pod-level rule permit it;
 * isCrossPod selects the external-file flag, and otherwise the internal-file flag is used.
 */
package com.torrotra.modules.usecase

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.repository.EntitlementRepository

class CanAttachContentUseCaseImpl(
    private val entitlementRepository: EntitlementRepository,
    private val policy: Policy
) : CanAttachContentUseCase {

  override suspend fun invoke(isCrossPod: Boolean): Boolean {
    return when {
      // The pod check runs only after the user check passes, so a user value of true and a pod
      // value of false gives false.
      canAttachContentByEntitlement(isCrossPod) -> canAttachContentByPolicy(isCrossPod)
      else -> false
    }
  }

  @VisibleForTesting
  suspend fun canAttachContentByEntitlement(isCrossPod: Boolean): Boolean {
    val entitlement = entitlementRepository.getUserEntitlement()

    return when {
      isCrossPod -> entitlement.hasShareExternalFileEnabled
      else -> entitlement.hasShareInternalFileEnabled
    }
  }

  @VisibleForTesting
  suspend fun canAttachContentByPolicy(isCrossPod: Boolean): Boolean {
    val entitlement = entitlementRepository.getPodEntitlement()

    return when {
      entitlement.hasMobileEntitlementsEnabled -> {
        when {
          isCrossPod -> entitlement.hasShareExternalFileEnabled
          else -> entitlement.hasShareInternalFileEnabled
        }
      }

      else -> policy.photoPicker
    }
  }
}
