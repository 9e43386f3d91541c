/*
 * Room DAO for message bodies, stored per local message id, which reads them in bulk or deletes
 * them per message or all together.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageBody

@Dao
interface MessageBodyDao : BaseDao<MessageBody> {
    @Query("SELECT * FROM message_body")
    suspend fun getMessageBodies(): List<MessageBody>

    @Query("DELETE FROM message_body WHERE message_body_message_id IN (:messageIds)")
    suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_body")
    override suspend fun deleteAll()
}
