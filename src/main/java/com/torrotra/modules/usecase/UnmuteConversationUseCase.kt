package com.torrotra.modules.usecase

/**
 * Removes the muted status from a conversation
 */
interface UnmuteConversationUseCase {
    /**
     * Identifies the conversation by a Long id rather than a String remote id.
     */
    suspend operator fun invoke(conversationId: Long)
}
