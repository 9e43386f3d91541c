/*
 * Room implementation of MessageEntityDao for URL entities in message_entity_url. deleteById
 * removes all URLs of the given local message ids.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.MessageEntityUrl

@Dao
interface MessageEntityUrlDao : MessageEntityDao<MessageEntityUrl> {
    @Query("SELECT * FROM message_entity_url")
    override suspend fun getMessageEntities(): List<MessageEntityUrl>

    @Query("DELETE FROM message_entity_url WHERE message_entity_url_message_id IN (:messageIds)")
    override suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_entity_url")
    override suspend fun deleteAll()
}
