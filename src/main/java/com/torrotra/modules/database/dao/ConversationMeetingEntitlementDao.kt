/*
 * Reads the meeting entitlement stored for a conversation remote id and clears the whole table,
 * adding both to the inherited base operations.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationMeetingEntitlement

@Dao
interface ConversationMeetingEntitlementDao : BaseDao<ConversationMeetingEntitlement> {

    /**
     * Null when no row matches the remote id; LIMIT 1 keeps the result to at most one row.
     */
    @Query("SELECT * FROM conversation_meeting_entitlement WHERE conversation_meeting_entitlement_conversation_remote_id = :conversationRemoteId LIMIT 1")
    suspend fun getConversationMeetingEntitlement(conversationRemoteId: String): ConversationMeetingEntitlement?

    @Query("DELETE FROM conversation_meeting_entitlement")
    override suspend fun deleteAll()
}
