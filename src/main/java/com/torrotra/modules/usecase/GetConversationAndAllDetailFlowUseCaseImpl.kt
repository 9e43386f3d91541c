/*
 * Exposes the repository's detail flow for one conversation, wrapped by traceFlow under a fixed
 * trace name with the remote id attached as an attribute.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow

class GetConversationAndAllDetailFlowUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : GetConversationAndAllDetailFlowUseCase, TraceableUseCase {
    override suspend fun invoke(conversationRemoteId: String): Flow<ConversationAndAllDetail?> {
        // The second lambda parameter is ignored; only conversation_remote_id is put on the
        // attributable.
        return traceFlow(
            "get_conversation_and_all_detail_flow_use_case",
            { attributable, _ ->
                attributable.putAttribute("conversation_remote_id", conversationRemoteId)
            }
        ) {
            conversationRepository.getConversationAndAllDetailFlow(conversationRemoteId)
        }
    }
}
