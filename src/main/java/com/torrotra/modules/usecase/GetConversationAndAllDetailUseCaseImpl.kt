/*
 * Loads a conversation's full detail inside a trace tagged with its remote id. It first asks the
 * repository to fetch the conversation and stops with null when that fetch gives null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetConversationAndAllDetailUseCaseImpl(
    private val conversationRepository: ConversationRepository,
) : GetConversationAndAllDetailUseCase, TraceableUseCase {
    override suspend fun invoke(conversationRemoteId: String): ConversationAndAllDetail? {
        return trace(
            "get_conversation_and_all_detail_use_case",
            { attributable, _ ->
                attributable.putAttribute("conversation_remote_id", conversationRemoteId)
            },
        ) {
            // Conversation could not be fetched: nothing to load
            conversationRepository.fetchMissingConversation(conversationRemoteId) ?: return@trace null
            // Reached only when the fetch returned non-null; this lookup's own result can still be
            // null.
            conversationRepository.getConversationAndAllDetail(conversationRemoteId)
        }
    }
}
