/*
 * Deletes a conversation through ConversationRepository inside a trace named for this use case.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class DeleteConversationByIdUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : DeleteConversationByIdUseCase, TraceableUseCase {

    override suspend operator fun invoke(conversationRemoteId: String) {
        // The lambda tags the trace with conversation_remote_id, so each recorded deletion names
        // its conversation; the second lambda argument is ignored.
        trace("delete_conversation_by_id_use_case", { attributable, _ ->
            attributable.putAttribute("conversation_remote_id", conversationRemoteId)
        }) {
            conversationRepository.deleteConversation(conversationRemoteId)
        }
    }
}
