package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationAndAllDetailInflatedPartially
import kotlinx.coroutines.flow.Flow

/**
 * Suggestions are partially inflated conversations. Overrides keep the null default for
 * currentUserRemoteId and cannot redeclare it.
 */
interface ConversationSuggestionRepository {
    /**
     * Returns conversation suggestions for the given search query.
     *
     * @param query the query to search for
     * @param currentUserRemoteId the remote id of the current user
     * @return [Flow] that emits the suggestions for the given search query
     */
    suspend fun getSuggestion(
        query: String,
        currentUserRemoteId: String? = null
    ): Flow<List<ConversationAndAllDetailInflatedPartially>>
}
