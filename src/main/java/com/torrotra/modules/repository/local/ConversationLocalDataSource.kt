/*
 * Declares local persistence for conversations, which carry both a local Long id and a remote
 * String id. Some methods translate between the two ids, others look conversations up, insert or
 * upsert them, and change their hidden, pinned or muted state.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Conversation

interface ConversationLocalDataSource {
    suspend fun getConversationId(conversationRemoteId: String): Long?
    suspend fun getConversationRemoteId(conversationId: Long): String?
    suspend fun getConversation(conversationId: Long): Conversation?
    suspend fun getConversationByRemoteId(conversationRemoteId: String): Conversation?
    suspend fun getConversationsByRemoteIds(conversationRemoteIds: Set<String>): List<Conversation>
    /**
     * The result is a Map, so each remote id appears at most once, paired with one local id.
     */
    suspend fun getConversationIdsByRemoteIds(conversationRemoteIds: Set<String>): Map<String, Long>

    suspend fun deleteMissingInflatedConversations(conversationRemoteIds: Set<String>)
    /**
     * The result is keyed by remote id, with the local id of each conversation.
     */
    suspend fun upsertConversations(conversations: List<Conversation>, conversationIds: Map<String, Long>): Map<String, Long>

    /**
     * Returns the same remote-id-to-id map shape as upsertConversations.
     */
    suspend fun insertConversations(conversations: List<Conversation>): Map<String, Long>

    suspend fun deleteConversation(conversationRemoteId: String)

    /**
     * Returns Boolean? rather than Boolean, so a caller must handle null apart from false. The
     * check takes the local id while hideConversation takes the remote id.
     */
    suspend fun isConversationHidden(conversationId: Long): Boolean?
    suspend fun hideConversation(conversationRemoteId: String): Boolean
    suspend fun isConversationUnhidden(conversationId: Long): Boolean?
    suspend fun unhideConversation(conversationRemoteId: String): Boolean
    suspend fun pinMessage(conversationRemoteId: String, messageRemoteId: String)
    suspend fun clearPinnedMessage(conversationRemoteId: String)
    /**
     * Muting and unmuting take the local id, unlike hiding, pinning and clearing a pin, which take
     * the remote id.
     */
    suspend fun muteConversation(conversationId: Long): Boolean
    suspend fun unmuteConversation(conversationId: Long): Boolean
    suspend fun cleanConversationSearchResults()
}
