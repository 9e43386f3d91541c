/*
 * Room DAO for custom entities attached to messages. It reads every row, or deletes rows for given
 * local message ids or for the whole table.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageCustomEntity

@Dao
interface MessageCustomEntityDao : BaseDao<MessageCustomEntity> {
    @Query("SELECT * FROM message_custom_entity")
    suspend fun getMessageCustomEntities(): List<MessageCustomEntity>

    /**
     * Matches on the owning message id, so one call clears all custom entities of those messages.
     */
    @Query("DELETE FROM message_custom_entity WHERE message_custom_entity_message_id IN (:messageIds)")
    suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_custom_entity")
    override suspend fun deleteAll()
}
