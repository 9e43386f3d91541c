/*
 * Unpins a conversation's pinned message by forwarding the remote ID and
 * UpdatePinnedMessageRequest.ConversationType to ConversationRepository.unpinMessage.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.network.request.UpdatePinnedMessageRequest
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Use case for requesting to unpin a message.
 */
class UnpinMessageUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : UnpinMessageUseCase, TraceableUseCase {

    override suspend operator fun invoke(
        conversationRemoteId: String,
        conversationType: UpdatePinnedMessageRequest.ConversationType
    ) {
        // No message ID is passed; the conversation ID and type alone identify what to unpin.
        return conversationRepository.unpinMessage(conversationRemoteId, conversationType)
    }
}
