/*
 * Declares a suspending callable contract for muting one conversation by a numeric id.
 */
package com.torrotra.modules.usecase

interface MuteConversationUseCase {
    suspend operator fun invoke(conversationId: Long)
}
