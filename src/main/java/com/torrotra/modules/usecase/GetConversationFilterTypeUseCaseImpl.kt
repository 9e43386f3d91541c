/*
 * Passes the filter repository's flow of conversation filter types through unchanged, with no
 * tracing wrapper around the call.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import kotlinx.coroutines.flow.Flow

class GetConversationFilterTypeUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : GetConversationFilterTypeUseCase,
    TraceableUseCase {

    override suspend operator fun invoke(): Flow<ConversationFilter.Type> {
        // Collectors get whatever the repository flow emits, with no mapping or default applied.
        return conversationFilterRepository.getConversationFilterType()
    }
}
