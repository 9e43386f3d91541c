/*
 * Extends the public message repository with bulk insertion from network conversations and loading
 * of recent messages. Both methods take the same conversation-fetching callback shape as
 * getMessage.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.network.domain.ConversationInterface

interface MessageRepositoryInternal : MessageRepository {
    suspend fun insertMessages(
        networkConversations: List<ConversationInterface>,
        conversationIds: Map<String, Long>,
        fetchConversations: suspend (internalConversationRemoteIds: Set<String>) -> Map<String, Long>,
        userIds: Map<String, Long>,
    )

    /**
     * messageRemoteId defaults to null, so callers may omit it.
     */
    suspend fun loadLastMessages(
        conversationRemoteId: String,
        conversationId: Long,
        fetchConversations: suspend (internalConversationRemoteIds: Set<String>) -> Map<String, Long>,
        messageRemoteId: String? = null,
    )
}
