/*
 * Declares a suspending callable contract for marking one message delivered by its remote id.
 */
package com.torrotra.modules.usecase

interface MarkMessageAsDeliveredUseCase {
    suspend operator fun invoke(messageRemoteId: String)
}
