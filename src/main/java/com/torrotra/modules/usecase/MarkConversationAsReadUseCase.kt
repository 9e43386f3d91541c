package com.torrotra.modules.usecase

/**
 * Use case that marks a conversation as read
 */
interface MarkConversationAsReadUseCase {

    /**
     * marks all messages of conversation with remote id [conversationRemoteId] as read
     */
    suspend operator fun invoke(conversationRemoteId: String)
}
