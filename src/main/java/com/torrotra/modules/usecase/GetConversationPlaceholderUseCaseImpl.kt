/*
 * Returns the conversation filter type Flow straight from ConversationFilterRepository, with no
 * mapping or caching.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the repository, so every invoke asks it again for the Flow.
 */
internal class GetConversationPlaceholderUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : GetConversationPlaceholderUseCase, TraceableUseCase {
    /**
     * Use case to get conversation placeholder
     */
    override suspend operator fun invoke(): Flow<ConversationFilter.Type> = conversationFilterRepository.getConversationFilterType()
}
