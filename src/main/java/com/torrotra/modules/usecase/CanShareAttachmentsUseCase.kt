/*
 * Decides whether attachments may be shared, from cross-pod status and two deferred checks.
 */
package com.torrotra.modules.usecase

interface CanShareAttachmentsUseCase {
    suspend operator fun invoke(
        isCrossPod: Boolean,
        canShareAttachmentsByAppPolicy: () -> Boolean,
        canShareAttachmentsByUserSettings: () -> Boolean
    ): Boolean
}
