/*
 * Room implementation of MessageEntityDao for tag entities in message_entity_tag. deleteById
 * removes all tags of the given local message ids.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.MessageEntityTag

@Dao
interface MessageEntityTagDao : MessageEntityDao<MessageEntityTag> {
    @Query("SELECT * FROM message_entity_tag")
    override suspend fun getMessageEntities(): List<MessageEntityTag>

    @Query("DELETE FROM message_entity_tag WHERE message_entity_tag_message_id IN (:messageIds)")
    override suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_entity_tag")
    override suspend fun deleteAll()
}
