/*
 * Searches user suggestions by query, either globally with an optional federation flag or within
 * one conversation, emitting inflated user lists as a flow.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.UserInflated
import kotlinx.coroutines.flow.Flow

interface UserSuggestionRepository {

    suspend fun getSuggestion(
        query: String,
        includeFederationUsers: Boolean,
    ): Flow<List<UserInflated>>

    suspend fun getSuggestionForConversation(
        query: String,
        conversationId: Long,
    ): Flow<List<UserInflated>>

}
