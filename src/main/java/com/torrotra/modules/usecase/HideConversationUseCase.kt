package com.torrotra.modules.usecase

/**
 * Hides a conversation for a user.
 */
interface HideConversationUseCase {
    /**
     * fetchIfMissing is false when callers omit it.
     */
    suspend operator fun invoke(conversationRemoteId: String, fetchIfMissing: Boolean = false)
}
