package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationUnreadMessageCount
import java.time.OffsetDateTime

/**
 * Local store of the unread message count of each conversation, keyed by conversation remote id.
 */
interface UnreadMessageLocalDataSource {
    /**
     * Replaces every stored count with [unreadMessageCounts].
     */
    suspend fun replaceUnreadMessageCounts(unreadMessageCounts: List<ConversationUnreadMessageCount>)

    suspend fun markConversationAsRead(conversationRemoteId: String, lastUpdateDateTime: OffsetDateTime)

    /**
     * Adds one unread message; [hasMention] also flags the conversation as mentioning the user.
     */
    suspend fun incrementUnreadMessageCount(conversationRemoteId: String, hasMention: Boolean, lastUpdateDateTime: OffsetDateTime)
}
