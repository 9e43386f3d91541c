/*
 * Gives message-entity local data sources a shared upsert and delete. Both forward to a DAO that
 * the subclass supplies through a suspend factory, which is called again for each operation.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityDao
import com.torrotra.modules.domain.MessageEntity

/** A default implementation of local data interactions for [MessageEntity] models. */
abstract class MessageEntityLocalDataSourceImpl<T : MessageEntity, Dao : MessageEntityDao<T>>(
    private val messageEntityDao: suspend () -> Dao
) : MessageEntityLocalDataSource<T> {

    override suspend fun upsertMessageEntities(messageEntities: List<T>) {
        messageEntityDao()
            .apply {
                // The same full list goes to insert and then to update, on the one DAO fetched
                // above.
                insert(messageEntities)
                update(messageEntities)
            }
    }

    override suspend fun deleteMessageEntities(messageIds: Set<Long>) {
        messageEntityDao().deleteById(messageIds)
    }
}
