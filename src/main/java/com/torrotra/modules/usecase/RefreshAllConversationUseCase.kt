package com.torrotra.modules.usecase

interface RefreshAllConversationUseCase {
    /**
     * Returns the count produced by the refresh of all conversations, or null when a refresh is
     * already running.
     */
    suspend operator fun invoke(): Int?
}
