/*
 * Saves and deletes message attachments in the local database, fetching the DAO from a suspend
 * provider on each call. An upsert first looks up the stored local ids by remote id and only then
 * writes.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageAttachmentDao
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.MessageAttachment

internal class MessageAttachmentLocalDataSourceImpl(
    private val messageAttachmentDao: suspend () -> MessageAttachmentDao,
) : MessageAttachmentLocalDataSource {
    override suspend fun upsertMessageAttachments(messageAttachments: List<MessageAttachment>) {
        val dao = messageAttachmentDao()
        val remoteIds = messageAttachments.map { it.remoteId }.toSet()
        // Example: remote ids a and b, where only a is stored with local id 7, give ids {a=7}, so
        // a is written with id 7 and b with 0.
        val ids: Map<String, Long> = dao.getMessageAttachmentIds(remoteIds).toMapOfIdsInverse()
        dao.upsert(
            // Reuse the local id of an already stored attachment, 0 for new ones
            entities = messageAttachments.map { it.copy(id = ids[it.remoteId] ?: 0) },
            ids = ids,
        )
    }

    override suspend fun deleteMessageAttachments(messageIds: Set<Long>) {
        messageAttachmentDao().deleteById(messageIds)
    }
}
