package com.torrotra.modules.repository

interface ConversationUnreadMessageCountRepository {
    /**
     * Replaces the stored counts with those of the back end and returns how many conversations
     * have unread messages.
     */
    suspend fun refreshUnreadMessageCounts(): Int

    suspend fun markConversationAsRead(conversationRemoteId: String)

    suspend fun incrementUnreadCount(conversationRemoteId: String)

    suspend fun incrementUnreadMentionCount(conversationRemoteId: String)
}
