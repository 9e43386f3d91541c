package com.torrotra.modules.usecase

/**
 * Adds one unread message mentioning the user to a conversation.
 */
interface IncrementConversationUnreadMentionCountUseCase {
    suspend operator fun invoke(conversationRemoteId: String)
}
