/*
 * Asks the repository to fetch one conversation, inside a trace tagged with the conversation's
 * remote ID. The membership flag is passed straight through, and the interface defaults it to
 * false.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class FetchConversationByIdUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : FetchConversationByIdUseCase, TraceableUseCase {
    override suspend fun invoke(conversationRemoteId: String, isCurrentUserAMember: Boolean) {
        trace(
            useCaseName = "fetch_conversation_by_id_use_case",
            attributable = { attributable, _ ->
                attributable.putAttribute(
                    name = "conversation_remote_id",
                    value = conversationRemoteId
                )
            }
        ) {
            // Returns nothing; any outcome is left to the repository.
            conversationRepository.fetchConversation(conversationRemoteId, isCurrentUserAMember)
        }
    }
}
