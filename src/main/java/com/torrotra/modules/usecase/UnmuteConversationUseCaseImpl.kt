/*
 * Unmutes a conversation, identified by a Long ID rather than a remote string ID, by delegating to
 * ConversationRepository.unmuteConversation.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class UnmuteConversationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : UnmuteConversationUseCase, TraceableUseCase {

    override suspend operator fun invoke(conversationId: Long) {
        conversationRepository.unmuteConversation(conversationId)
    }
}
