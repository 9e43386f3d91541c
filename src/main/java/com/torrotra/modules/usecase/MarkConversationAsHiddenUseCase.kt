package com.torrotra.modules.usecase

/**
 * Use case that marks a conversation as hidden
 */
interface MarkConversationAsHiddenUseCase {

    /**
     * marks the conversation identified by [conversationRemoteId] as hidden
     *
     * @param conversationRemoteId remote id of the conversation to be marked as hidden
     * @param fetchIfMissing fetches the conversation if it is missing
     */
    suspend operator fun invoke(
        conversationRemoteId: String,
        fetchIfMissing: Boolean = false
    )
}
