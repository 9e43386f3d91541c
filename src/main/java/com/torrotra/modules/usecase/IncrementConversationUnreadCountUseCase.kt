package com.torrotra.modules.usecase

/**
 * Adds one unread message to a conversation.
 */
interface IncrementConversationUnreadCountUseCase {
    suspend operator fun invoke(conversationRemoteId: String)
}
