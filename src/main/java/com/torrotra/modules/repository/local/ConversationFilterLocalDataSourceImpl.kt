/*
 * Reads and writes the stored conversation filter type through a DAO that a suspend provider
 * supplies.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationFilterDao
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFilter.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class ConversationFilterLocalDataSourceImpl(private val conversationFilterDao: suspend () -> ConversationFilterDao) : ConversationFilterLocalDataSource {
    override val conversationFilterType: Flow<Type>
        get() = flow {
            val dao = conversationFilterDao()
            // Consecutive equal values from the DAO reach collectors only once.
            emitAll(dao.getConversationFilterType().distinctUntilChanged())
        }

    override suspend fun setConversationFilterType(conversationFilterType: Type) =
        conversationFilterDao().insert(ConversationFilter(conversationFilterType))
}
