/*
 * Declares a suspending callable contract for unhiding one conversation by its remote id.
 */
package com.torrotra.modules.usecase

interface MarkConversationAsUnhiddenUseCase {
    suspend operator fun invoke(
        conversationRemoteId: String,
        fetchIfMissing: Boolean = false,
    )
}
