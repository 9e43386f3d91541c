package com.torrotra.modules.usecase

/**
 * Unhides a conversation for a user.
 */
interface UnhideConversationUseCase {
    /**
     * fetchIfMissing is false when callers omit it.
     */
    suspend operator fun invoke(conversationRemoteId: String, fetchIfMissing: Boolean = false)
}
