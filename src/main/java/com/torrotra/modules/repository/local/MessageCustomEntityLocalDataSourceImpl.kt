/*
 * Stores message custom entities by calling insert and then update on one DAO instance fetched per
 * call.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageCustomEntityDao
import com.torrotra.modules.domain.MessageCustomEntity

internal class MessageCustomEntityLocalDataSourceImpl(
    private val messageCustomEntityDao: suspend () -> MessageCustomEntityDao,
) : MessageCustomEntityLocalDataSource {
    override suspend fun upsertMessageCustomEntities(messageCustomEntities: List<MessageCustomEntity>) {
        val dao = messageCustomEntityDao()
        dao.insert(messageCustomEntities)
        // Update comes second, so its values are the last written for each entity in the list.
        dao.update(messageCustomEntities)
    }

    /**
     * The message id set goes to the DAO unchanged.
     */
    override suspend fun deleteMessageCustomEntities(messageIds: Set<Long>) {
        messageCustomEntityDao().deleteById(messageIds)
    }
}
