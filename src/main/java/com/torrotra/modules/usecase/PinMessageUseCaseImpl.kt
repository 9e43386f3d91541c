/*
 * Pins a message by passing the conversation ID, message ID and conversation type unchanged to
 * ConversationRepository.pinMessage. It adds no checks of its own, so validation and errors come
 * from the repository, and it is marked as a TraceableUseCase.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.network.request.UpdatePinnedMessageRequest
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class PinMessageUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : PinMessageUseCase, TraceableUseCase {
    override suspend operator fun invoke(
        conversationRemoteId: String,
        messageRemoteId: String,
        conversationType: UpdatePinnedMessageRequest.ConversationType
    ) {
        return conversationRepository.pinMessage(
            conversationRemoteId,
            messageRemoteId,
            conversationType
        )
    }
}
