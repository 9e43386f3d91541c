/*
 * Declares a suspending callable contract for marking one message rejected by its remote id.
 */
package com.torrotra.modules.usecase

interface MarkMessageAsRejectedUseCase {
    suspend operator fun invoke(messageRemoteId: String)
}
