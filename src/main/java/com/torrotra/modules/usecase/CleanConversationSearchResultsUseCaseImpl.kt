/*
 * Clears conversation search results by passing the call to ConversationRepository; unlike the
 * convert and delete use cases, it is not wrapped in trace.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CleanConversationSearchResultsUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : CleanConversationSearchResultsUseCase, TraceableUseCase {

    override suspend operator fun invoke() {
        conversationRepository.cleanConversationSearchResults()
    }
}
