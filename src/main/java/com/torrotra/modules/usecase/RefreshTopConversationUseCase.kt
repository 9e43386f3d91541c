package com.torrotra.modules.usecase

interface RefreshTopConversationUseCase {

    /**
     * Returns the count of top conversations loaded, which the implementation records on its
     * trace, or null when a refresh is already running.
     */
    suspend operator fun invoke(): Int?
}
