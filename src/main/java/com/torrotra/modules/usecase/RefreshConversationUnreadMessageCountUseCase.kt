package com.torrotra.modules.usecase

interface RefreshConversationUnreadMessageCountUseCase {
    /**
     * Returns the count of conversations with unread messages, or null when a refresh is already
     * running.
     */
    suspend operator fun invoke(): Int?
}
