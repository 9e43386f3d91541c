/*
 * Room DAO for message attachments that maps remote ids to local ids, reads every row and deletes
 * rows by owning message or all at once.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity

@Dao
interface MessageAttachmentDao : BaseDao<MessageAttachment> {
    /**
     * The columns are aliased to id and remote_id so each row maps onto
     * DefaultIdAndRemoteIdEntity. Remote ids with no stored attachment are left out of the result.
     */
    @Query(
        """
        SELECT
            message_attachment_id AS id,
            message_attachment_remote_id AS remote_id
        FROM message_attachment
        WHERE message_attachment_remote_id IN (:remoteIds)
        """
    )
    suspend fun getMessageAttachmentIds(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    /**
     * The ids matched here are owning local message ids, not attachment ids.
     */
    @Query("DELETE FROM message_attachment WHERE message_attachment_message_id IN (:messageIds)")
    suspend fun deleteById(messageIds: Set<Long>)

    @Query("DELETE FROM message_attachment")
    override suspend fun deleteAll()

    @Query("SELECT * FROM message_attachment")
    suspend fun getMessageAttachments(): List<MessageAttachment>
}
