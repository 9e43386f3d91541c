/*
 * Declares a stream of the selected conversation filter type and a suspend setter that stores a
 * new one.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationFilter.Type
import kotlinx.coroutines.flow.Flow

interface ConversationFilterLocalDataSource {
    val conversationFilterType: Flow<Type>
    suspend fun setConversationFilterType(conversationFilterType: Type)
}
