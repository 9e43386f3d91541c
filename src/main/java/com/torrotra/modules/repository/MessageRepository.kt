/*
 * Declares suspend operations to fetch a message by conversation and message ids, or nullable
 * result, and to mark or suppress a message by its remote id.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Message

interface MessageRepository {
    /**
     * fetchConversations receives a set of conversation remote ids and returns a map from strings
     * to Long values.
     */
    suspend fun getMessage(
        conversationLocalId: Long,
        conversationRemoteId: String,
        messageRemoteId: String,
        fetchConversations: suspend (internalConversationRemoteIds: Set<String>) -> Map<String, Long>,
    ): Message?

    suspend fun markMessageAsSuppressed(messageRemoteId: String)
    suspend fun suppressMessage(messageRemoteId: String): Boolean
}
