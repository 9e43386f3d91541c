/*
 * Unhides a conversation by handing the caller's remote id and fetch flag to the conversation
 * repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class MarkConversationAsUnhiddenUseCaseImpl(
    private val conversationRepository: ConversationRepository,
) : MarkConversationAsUnhiddenUseCase, TraceableUseCase {

    /**
     * An override inherits the interface default, so fetchIfMissing is also false here when
     * omitted.
     */
    override suspend fun invoke(conversationRemoteId: String, fetchIfMissing: Boolean) {
        // The middle argument is always false; only the id and fetchIfMissing vary.
        conversationRepository.unhideConversation(
            conversationRemoteId,
            false,
            fetchIfMissing,
        )
    }
}
