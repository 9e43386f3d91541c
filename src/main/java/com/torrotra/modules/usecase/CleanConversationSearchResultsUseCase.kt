package com.torrotra.modules.usecase

/**
 * Takes no input and returns nothing, so callers get no result to check.
 */
interface CleanConversationSearchResultsUseCase {

    /**
     * Cleans the conversation search results
     */
    suspend operator fun invoke()
}
