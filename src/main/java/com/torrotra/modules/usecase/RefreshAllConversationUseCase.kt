package com.torrotra.modules.usecase

interface RefreshAllConversationUseCase {
    /**
     * Returns the count produced by the refresh of all conversations.
     */
    suspend operator fun invoke(): Int
}
