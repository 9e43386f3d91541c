/*
 * Fetches a conversation's info from the repository by remote ID, inside a named trace that
 * records that ID as an attribute.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetConversationInfoUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : GetConversationInfoUseCase, TraceableUseCase {

    override suspend operator fun invoke(conversationRemoteId: String): ConversationInfo {
        // The remote ID goes on the trace as conversation_remote_id, so traces for different
        // conversations can be told apart.
        return trace(
            useCaseName = "get_conversation_info_use_case",
            attributable = { attributable, _ ->
                attributable.putAttribute("conversation_remote_id", conversationRemoteId)
            }
        ) {
            conversationRepository.getConversationInfo(conversationRemoteId)
        }
    }
}
