/*
 * Stores the conversation filter type through the local data source and exposes it as a flow,
 * supplying a default when nothing is stored.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ConversationFilterRepositoryImpl(
    private val conversationFilterLocalDataSource: ConversationFilterLocalDataSource
) : ConversationFilterRepository {

    /**
     * A null stored value becomes ALL, and distinctUntilChanged drops repeats. For example, null
     * followed by ALL emits ALL only once.
     */
    override fun getConversationFilterType(): Flow<ConversationFilter.Type> {
        return conversationFilterLocalDataSource.conversationFilterType
            .map { it ?: ConversationFilter.Type.ALL }
            .distinctUntilChanged()
    }

    override suspend fun setConversationFilterType(conversationFilterType: ConversationFilter.Type) {
        conversationFilterLocalDataSource.setConversationFilterType(conversationFilterType)
    }
}
