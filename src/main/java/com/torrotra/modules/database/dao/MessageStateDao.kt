/*
 * Room DAO for per-message state rows keyed by local message id. It offers a single lookup, a bulk
 * read, and deletion by message or in full.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageState

@Dao
interface MessageStateDao : BaseDao<MessageState> {
    /**
     * Returns null when the message has no state row.
     */
    @Query("SELECT * FROM message_state WHERE message_state_message_id = :messageId LIMIT 1")
    suspend fun getMessageState(messageId: Long): MessageState?

    @Query("SELECT * FROM message_state")
    suspend fun getMessageStates(): List<MessageState>

    @Query("DELETE FROM message_state WHERE message_state_message_id IN (:messageIds)")
    suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_state")
    override suspend fun deleteAll()
}
