package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class SetConversationFilterTypeAllConversationUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : SetConversationFilterTypeAllConversationUseCase, TraceableUseCase {

    /**
     * Use case to set the conversation filter to the type ALL that will be applied for the conversation list
     */
    override suspend operator fun invoke() {
        // Always writes ALL, whatever the current filter type is. Repeated calls pass the same
        // value each time.
        conversationFilterRepository.setConversationFilterType(ConversationFilter.Type.ALL)
    }
}
