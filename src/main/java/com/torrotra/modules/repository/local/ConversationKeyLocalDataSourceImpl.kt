/*
 * Backs conversation-key storage with a DAO obtained through a suspend provider, which is invoked
 * again on every read and write.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationKeyDao
import com.torrotra.modules.domain.ConversationKey

class ConversationKeyLocalDataSourceImpl(private val conversationKeyDao: suspend () -> ConversationKeyDao) : ConversationKeyLocalDataSource {
    override suspend fun get(ids: Set<Pair<String, Long>>): List<ConversationKey> = conversationKeyDao().getConversationKeys(ids)

    /**
     * Hands back the same list it was given, only after the DAO insert has finished.
     */
    override suspend fun insert(values: List<ConversationKey>) =
        values.also { conversationKeyDao().apply { insert(values) } }
}
