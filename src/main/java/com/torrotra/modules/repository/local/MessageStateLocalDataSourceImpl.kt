/*
 * Writes message states through a MessageStateDao obtained from a suspending provider. The
 * single-item upsert wraps its argument in a list and reuses the batch version.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageStateDao
import com.torrotra.modules.domain.MessageState

internal class MessageStateLocalDataSourceImpl(
    private val messageStateDao: suspend () -> MessageStateDao,
) : MessageStateLocalDataSource {

    override suspend fun upsertMessageState(messageState: MessageState) {
        upsertMessageStates(listOf(messageState))
    }

    override suspend fun upsertMessageStates(messageStates: List<MessageState>) {
        // The DAO is fetched once, so update and then insert both run on the same instance with
        // the same list.
        val dao = messageStateDao()
        dao.update(messageStates)
        dao.insert(messageStates)
    }

    override suspend fun deleteMessageStates(messageIds: Set<Long>) {
        messageStateDao().deleteById(messageIds)
    }
}
