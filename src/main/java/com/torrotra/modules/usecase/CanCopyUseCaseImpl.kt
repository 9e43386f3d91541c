/*
 * Allows copying according to the pod's copy-and-paste entitlement when mobile entitlements are
 * enabled on it, and otherwise according to the copy policy flag.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.policy.Policy
import com.torrotra.modules.repository.EntitlementRepository

class CanCopyUseCaseImpl(
  private val entitlementRepository: EntitlementRepository,
  private val policy: Policy
) : CanCopyUseCase {

  override suspend operator fun invoke(): Boolean {
    val entitlement = entitlementRepository.getPodEntitlement()
    return when {
      entitlement.hasMobileEntitlementsEnabled -> entitlement.hasCopyAndPasteEnabled
      else -> policy.copy
    }
  }
}
