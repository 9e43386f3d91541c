package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationUnreadMessageCount

@Dao
interface ConversationUnreadMessageCountDao : BaseDao<ConversationUnreadMessageCount> {

    /**
     * Null when no count is stored for the conversation.
     */
    @Query("SELECT * FROM conversation_unread_message_count WHERE conversation_unread_message_count_conversation_remote_id = :conversationRemoteId LIMIT 1")
    suspend fun getUnreadMessageCount(conversationRemoteId: String): ConversationUnreadMessageCount?

    @Query("DELETE FROM conversation_unread_message_count")
    override suspend fun deleteAll()
}
