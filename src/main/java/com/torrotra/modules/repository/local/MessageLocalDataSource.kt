package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Message

/** A contract for providing data interactions on the local data-store for messages. */
interface MessageLocalDataSource {

    /**
     * The returned map has the String message ids as keys and Long local ids as values.
     */
    suspend fun insertMessages(messages: List<Message>): Map<String, Long>

    suspend fun upsertMessages(
        messages: List<Message>,
        messageIds: Map<String, Long>
    ): Map<String, Long>

    suspend fun updateMessage(message: Message)

    suspend fun deleteOutdatedMessages(messageIds: Set<String>, messageUpdatedIds: Set<String>)

    suspend fun getMessageIds(messageIds: Set<String>): Map<String, Long>

    /**
     * Returns null when no message has this remote id, like getMessageByRemoteId.
     */
    suspend fun getMessageId(messageId: String): Long?

    suspend fun getMessageByRemoteId(messageId: String): Message?
}
