/*
 * Mutes a conversation by forwarding its Long id to the conversation repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class MuteConversationUseCaseImpl(private val conversationRepository: ConversationRepository) : MuteConversationUseCase,
    TraceableUseCase {
    /**
     * Unlike the unhide use case, this takes a Long id, not a remote string id.
     */
    override suspend fun invoke(conversationId: Long) {
        conversationRepository.muteConversation(conversationId)
    }
}
