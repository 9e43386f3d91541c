/*
 * Answers conversation suggestion queries by handing the query and optional current user id to the
 * suggestion repository, returning its flow of partially inflated conversations through traceFlow
 * under a fixed label.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetailInflatedPartially
import com.torrotra.modules.repository.ConversationSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow

/**
 * Concrete implementation of [GetConversationSuggestionUseCase]
 */
internal class GetConversationSuggestionUseCaseImpl(
    private val conversationSuggestionRepository: ConversationSuggestionRepository
) : GetConversationSuggestionUseCase, TraceableUseCase {

    override suspend fun invoke(
        query: String,
        currentUserRemoteId: String?
    ): Flow<List<ConversationAndAllDetailInflatedPartially>> = traceFlow(
        "get_conversation_suggestion_use_case"
    ) {
        // Both arguments pass through unchanged, so a null user id reaches the repository as is.
        conversationSuggestionRepository.getSuggestion(query, currentUserRemoteId)
    }
}
