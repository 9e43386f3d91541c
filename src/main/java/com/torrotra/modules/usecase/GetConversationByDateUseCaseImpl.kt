/*
 * Builds a paged source of one user's date-filtered conversations inside a data-source-factory
 * trace. If the user has no stored conversations, it first asks the repository to load top
 * conversations.
 */
package com.torrotra.modules.usecase

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetConversationByDateUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : GetConversationByDateUseCase, TraceableUseCase {

    override suspend operator fun invoke(
        currentUserId: Long
    ): DataSource.Factory<Int, ConversationAndAllDetail> {
        return traceDataSourceFactory(
            useCaseName = "get_conversation_by_date_use_case"
        ) {
            // The count is read before the factory is requested. This puts the top-conversations
            // load call ahead of the filtered query.
            val currentUserConversationsCount =
                conversationRepository.getCurrentUserConversationsCount(currentUserId)
            // Nothing stored for this user yet: load the top conversations first.
            if (currentUserConversationsCount == 0) {
                // A separate trace object is created and handed to the repository for the
                // top-conversations load.
                val trace = trace("get_conversation_by_date_use_case")
                conversationRepository.loadTopConversations(trace)
            }
            conversationRepository.getConversationAndAllDetailFilteredByDate(
                currentUserId = currentUserId
            )
        }
    }
}
