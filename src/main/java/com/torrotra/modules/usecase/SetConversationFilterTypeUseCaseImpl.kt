/*
 * Sets the conversation filter type by passing it straight to
 * ConversationFilterRepository.setConversationFilterType.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.ConversationFilterRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class SetConversationFilterTypeUseCaseImpl(
    private val conversationFilterRepository: ConversationFilterRepository
) : SetConversationFilterTypeUseCase, TraceableUseCase {

    override suspend operator fun invoke(conversationFilterType: ConversationFilter.Type) {
        // The returned value is the repository call's Unit, so invoke completes only once the
        // repository has finished storing the type.
        return conversationFilterRepository.setConversationFilterType(conversationFilterType)
    }
}
