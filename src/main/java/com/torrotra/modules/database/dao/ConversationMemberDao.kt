package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torrotra.modules.domain.ConversationMember
import java.time.OffsetDateTime

@Dao
interface ConversationMemberDao {

    /**
     * A member already stored for the conversation is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(conversationMembers: List<ConversationMember>)

    /**
     * The latest update of the conversation's members, null when none is stored.
     */
    @Query("SELECT MAX(conversation_member_last_update_datetime) FROM conversation_member WHERE conversation_member_conversation_id = :conversationId")
    suspend fun getLastUpdateDateTime(conversationId: Long): OffsetDateTime?

    @Query("DELETE FROM conversation_member WHERE conversation_member_conversation_id = :conversationId")
    suspend fun deleteConversationMembers(conversationId: Long)
}
