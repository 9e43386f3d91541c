/*
 * Writes message bodies by calling insert and then update on one DAO instance taken from the
 * suspend provider.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageBodyDao
import com.torrotra.modules.domain.MessageBody

internal class MessageBodyLocalDataSourceImpl(
    private val messageBodyDao: suspend () -> MessageBodyDao,
) : MessageBodyLocalDataSource {
    override suspend fun upsertMessageBodies(messageBodies: List<MessageBody>) {
        val dao = messageBodyDao()
        // Update runs after insert on the same list, so its values are the last written.
        dao.insert(messageBodies)
        dao.update(messageBodies)
    }

    override suspend fun deleteMessageBodies(messageIds: Set<Long>) {
        messageBodyDao().deleteById(messageIds)
    }
}
