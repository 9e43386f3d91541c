/*
 * Delegates to the repository's fetchMissingConversation inside a trace tagged with the
 * conversation's remote ID, mirroring the plain fetch use case under its own trace name.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class FetchMissingConversationByIdUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : FetchMissingConversationByIdUseCase, TraceableUseCase {

    override suspend fun invoke(conversationRemoteId: String, isCurrentUserAMember: Boolean) {
        trace(
            useCaseName = "fetch_missing_conversation_by_id_use_case",
            attributable = { attributable, _ ->
                attributable.putAttribute("conversation_remote_id", conversationRemoteId)
            }
        ) {
            // The membership flag is forwarded unchanged, and no result comes back.
            conversationRepository.fetchMissingConversation(conversationRemoteId, isCurrentUserAMember)
        }
    }
}
