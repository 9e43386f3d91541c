/*
 * Allows sharing only when three checks pass in order: the user's internal or external file
 * entitlement, a pod restriction that may defer to an app policy callback, and the user-settings
 * callback.
 */
package com.torrotra.modules.usecase

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.repository.EntitlementRepository

internal class CanShareAttachmentsUseCaseImpl(
    private val entitlementRepository: EntitlementRepository
) : CanShareAttachmentsUseCase {

    /**
     * The checks are joined with a short-circuit AND, so once one fails, the later repository read
     * and callbacks are skipped.
     */
    override suspend operator fun invoke(
        isCrossPod: Boolean,
        canShareAttachmentsByAppPolicy: () -> Boolean,
        canShareAttachmentsByUserSettings: () -> Boolean
    ): Boolean =
        canShareAttachmentsByFeatureEntitlement(isCrossPod)
                && canShareAttachmentsByPolicy(isCrossPod, canShareAttachmentsByAppPolicy)
                && canShareAttachmentsByUserSettings()

    @VisibleForTesting
    suspend fun canShareAttachmentsByFeatureEntitlement(isCrossPod: Boolean): Boolean {
        return entitlementRepository.getUserEntitlement().run {
            if (!isCrossPod) {
                hasShareInternalFileEnabled
            } else {
                hasShareExternalFileEnabled
            }
        }
    }

    @VisibleForTesting
    suspend fun canShareAttachmentsByPolicy(
        isCrossPod: Boolean,
        canShareAttachmentsByAppPolicy: () -> Boolean
    ): Boolean {
        return entitlementRepository.getPodEntitlement().run {
            // The result starts as the pod's internal flag. If mobile entitlements are on and the
            // call is cross-pod, the external flag replaces it; if mobile entitlements are off,
            // the app policy callback decides alone.
            var restriction = hasShareInternalFileEnabled
            if (hasMobileEntitlementsEnabled) {
                if (isCrossPod) {
                    restriction = hasShareExternalFileEnabled
                }
            } else {
                restriction = canShareAttachmentsByAppPolicy()
            }
            return@run restriction
        }
    }
}
