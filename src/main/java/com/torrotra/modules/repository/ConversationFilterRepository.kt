/*
 * Declares reading the conversation filter type as a flow and saving a new value.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

interface ConversationFilterRepository {
    fun getConversationFilterType(): Flow<ConversationFilter.Type>
    suspend fun setConversationFilterType(conversationFilterType: ConversationFilter.Type)
}
