/*
 * Loads a conversation's last messages through ConversationRepository inside a named trace, tagged
 * with the conversation id and, when present, the message id.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class RefreshLastMessagesUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : RefreshLastMessagesUseCase,
    TraceableUseCase {
    override suspend fun invoke(conversationRemoteId: String, messageRemoteId: String?) {
        return this.trace(
            "refresh_last_messages_use_case",
            { attributable: Attributable, _: Unit ->
                attributable.putAttribute("conversation_remote_id", conversationRemoteId)
                // Only a non-null id is recorded, so calls that rely on the interface's null
                // default leave message_remote_id off the trace.
                messageRemoteId?.let { remoteId: String ->
                    attributable.putAttribute("message_remote_id", remoteId)
                }
            }
        ) {
            conversationRepository.loadLastMessages(conversationRemoteId, messageRemoteId)
        }
    }
}
