/*
 * Room DAO for messages that loads a conversation's messages with all their details, maps remote
 * ids to local row ids and prunes outdated rows. Lookups by remote id return at most one row each.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity

@Dao
interface MessageDao : BaseDao<Message> {
    /**
     * The transaction keeps the rows Room assembles for each MessageAndAllDetail consistent.
     * Filters on the local conversation id.
     */
    @Transaction
    @Query("SELECT * FROM message_and_all_detail WHERE message_conversation_id = :conversationId")
    suspend fun getMessageAndAllDetails(conversationId: Long): List<MessageAndAllDetail>

    @Query("SELECT * FROM message")
    suspend fun getMessages(): List<Message>

    @Query("SELECT * FROM message WHERE message_remote_id = :remoteId LIMIT 1")
    suspend fun getMessageByRemoteId(remoteId: String): Message?

    @Query("DELETE FROM message")
    override suspend fun deleteAll()

    /**
     * A listed message is deleted only if its updated remote id is null or unlisted. For example,
     * "m1" with updated id "u2" survives when "u2" is in messageUpdatedIds.
     */
    @Query(
        """
        DELETE FROM message
        WHERE message_remote_id IN (:messageIds) AND (
            message_updated_remote_id IS NULL OR message_updated_remote_id NOT IN (:messageUpdatedIds)
        )
        """
    )
    suspend fun deleteOutdatedMessages(messageIds: Set<String>, messageUpdatedIds: Set<String>)

    @Query("SELECT message_id AS id, message_remote_id AS remote_id FROM message WHERE message_remote_id IN (:remoteIds)")
    suspend fun getMessageIds(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    /**
     * Returns null when no message has this remote id.
     */
    @Query("SELECT message_id AS id FROM message WHERE message_remote_id = :messageId LIMIT 1")
    suspend fun getMessageId(messageId: String): Long?
}
