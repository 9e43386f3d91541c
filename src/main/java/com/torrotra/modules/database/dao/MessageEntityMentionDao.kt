/*
 * Room implementation of MessageEntityDao for mention entities in message_entity_mention.
 * deleteById removes all mentions of the given local message ids.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.MessageEntityMention

@Dao
interface MessageEntityMentionDao : MessageEntityDao<MessageEntityMention> {
    @Query("SELECT * FROM message_entity_mention")
    override suspend fun getMessageEntities(): List<MessageEntityMention>

    @Query("DELETE FROM message_entity_mention WHERE message_entity_mention_message_id IN (:messageIds)")
    override suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_entity_mention")
    override suspend fun deleteAll()
}
