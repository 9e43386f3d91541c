/*
 * Declares a suspending callable contract for marking one message suppressed by its remote id.
 */
package com.torrotra.modules.usecase

interface MarkMessageAsSuppressedUseCase {
    suspend operator fun invoke(messageRemoteId: String)
}
