/*
 * Looks up one message within a conversation through the conversation repository, and wraps the
 * call in a trace block.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Message
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Retrieves the message
 */
class GetMessageUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : GetMessageUseCase, TraceableUseCase {
    override suspend operator fun invoke(conversationRemoteId: String, messageRemoteId: String): Message? =
        trace("get_message_use_case") {
            // Both ids go to the repository as given, and a null result is returned unchanged.
            conversationRepository.getMessage(conversationRemoteId, messageRemoteId)
        }
}
