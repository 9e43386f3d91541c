/*
 * Exposes one user's conversations and their details, filtered by date, as a flow taken from the
 * conversation repository and wrapped in a named flow trace.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import kotlinx.coroutines.flow.Flow

class GetConversationByDateFlowUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : GetConversationByDateFlowUseCase, TraceableUseCase {

    override suspend operator fun invoke(
        currentUserId: Long
    ): Flow<List<ConversationAndAllDetail>> {
        // The repository flow is built inside the traceFlow block instead of being returned
        // directly, so it is produced under this use case's trace name.
        return traceFlow(
            useCaseName = "get_conversation_by_date_flow_use_case"
        ) {
            conversationRepository.getConversationAndAllDetailFilteredByDateFlow(
                currentUserId = currentUserId
            )
        }
    }
}
