/*
 * Implements MessageLocalDataSource by forwarding every lookup, update, insert, upsert and delete
 * to a MessageDao. It holds no DAO reference; instead, each method invokes the suspending provider
 * to get one. Messages are identified by String ids, which the lookups map to Long ids.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.insertAndReturnIds
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.database.dao.MessageDao
import com.torrotra.modules.domain.Message

internal class MessageLocalDataSourceImpl(
    private val messageDao: suspend () -> MessageDao,
) : MessageLocalDataSource {

    override suspend fun getMessageByRemoteId(messageId: String): Message? {
        return messageDao().getMessageByRemoteId(messageId)
    }

    override suspend fun getMessageId(messageId: String): Long? {
        return messageDao().getMessageId(messageId)
    }

    override suspend fun getMessageIds(messageIds: Set<String>): Map<String, Long> {
        // toMapOfIdsInverse turns the DAO's result into a map from each String id to its Long id.
        return messageDao().getMessageIds(messageIds).toMapOfIdsInverse()
    }

    override suspend fun updateMessage(message: Message) {
        messageDao().update(message)
    }

    override suspend fun upsertMessages(
        messages: List<Message>,
        messageIds: Map<String, Long>,
    ): Map<String, Long> {
        // The upsert extension on MessageDao gets both the messages and the caller's
        // String-to-Long id map.
        return messageDao().upsert(messages, messageIds)
    }

    override suspend fun insertMessages(messages: List<Message>): Map<String, Long> {
        return messageDao().insertAndReturnIds(messages)
    }

    override suspend fun deleteOutdatedMessages(
        messageIds: Set<String>,
        messageUpdatedIds: Set<String>,
    ) {
        messageDao().deleteOutdatedMessages(messageIds, messageUpdatedIds)
    }
}
