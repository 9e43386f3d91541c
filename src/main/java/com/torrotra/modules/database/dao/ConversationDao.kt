/*
 * Stores and queries conversation rows in a Room database, looking them up by either the local
 * numeric id or the remote id string. Reads rebuild a conversation with nested inflated and
 * complementary fields, and each is left null when all of its columns are null. Writes run as
 * single-statement transactions. The inherited insert skips rows that clash (INSERT OR IGNORE),
 * and update replaces on conflict.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity

@Dao
interface ConversationDao : BaseDao<Conversation> {

    /**
     * Returns null when no row matches; the remote-id lookups below behave the same way.
     */
    @Query("SELECT * FROM conversation WHERE conversation_id = :conversationId LIMIT 1")
    suspend fun getConversation(conversationId: Long): Conversation?

    @Query("SELECT * FROM conversation WHERE conversation_remote_id = :conversationRemoteId LIMIT 1")
    suspend fun getConversationByRemoteId(conversationRemoteId: String): Conversation?

    @Query("SELECT conversation_id FROM conversation WHERE conversation_remote_id = :conversationRemoteId LIMIT 1")
    suspend fun getConversationId(conversationRemoteId: String): Long?

    @Query("SELECT conversation_remote_id FROM conversation WHERE conversation_id = :conversationId LIMIT 1")
    suspend fun getConversationRemoteId(conversationId: Long): String?

    @Query("SELECT conversation_id AS id, conversation_remote_id AS remote_id FROM conversation WHERE conversation_remote_id IN (:conversationRemoteIds)")
    suspend fun getConversationIdsByRemoteIds(conversationRemoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    /**
     * Remote ids that are not in the table are left out of the list, so the list can be shorter
     * than the set, and its order does not follow the set.
     */
    @Query("SELECT * FROM conversation WHERE conversation_remote_id IN (:conversationRemoteIds)")
    suspend fun getConversationsByRemoteIds(conversationRemoteIds: Set<String>): List<Conversation>

    /**
     * Returns the number of rows changed, 0 when no conversation has that remote id.
     */
    @Query("UPDATE conversation SET conversation_is_hidden = 1 WHERE conversation_remote_id = :conversationRemoteId")
    suspend fun hideConversation(conversationRemoteId: String): Int

    /**
     * Like hideConversation, this matches by remote id, while muting matches by local id; it
     * returns the number of rows changed.
     */
    @Query("UPDATE conversation SET conversation_is_hidden = 0 WHERE conversation_remote_id = :conversationRemoteId")
    suspend fun unhideConversation(conversationRemoteId: String): Int

    /**
     * Null when the conversation is unknown or its complementary fields are not inflated.
     */
    @Query("SELECT conversation_is_hidden FROM conversation WHERE conversation_id = :conversationId LIMIT 1")
    suspend fun isConversationHidden(conversationId: Long): Boolean?

    @Query("UPDATE conversation SET conversation_is_muted = 1 WHERE conversation_id = :conversationId")
    suspend fun muteConversation(conversationId: Long): Int

    /**
     * Returns 0 when no row has that id.
     */
    @Query("UPDATE conversation SET conversation_is_muted = 0 WHERE conversation_id = :conversationId")
    suspend fun unmuteConversation(conversationId: Long): Int

    /**
     * Deletes the fully inflated conversations whose remote id is not in the given set.
     */
    @Query("DELETE FROM conversation WHERE conversation_inflation_type = 2 AND conversation_remote_id NOT IN (:conversationRemoteIds)")
    suspend fun deleteMissingInflatedConversations(conversationRemoteIds: Set<String>)

    /**
     * Removes the row whatever its inflation type, unlike the two deletes around it that filter on
     * inflation type.
     */
    @Query("DELETE FROM conversation WHERE conversation_remote_id = :conversationRemoteId")
    suspend fun deleteConversationByRemoteId(conversationRemoteId: String)

    /**
     * Search results are stored partially inflated; this removes them.
     */
    @Query("DELETE FROM conversation WHERE conversation_inflation_type = 1")
    suspend fun cleanConversationSearchResults()

    /**
     * Overwrites any earlier pin. The message id binds to the first placeholder and the
     * conversation remote id to the second; if no conversation matches, nothing changes and no
     * error is raised.
     */
    @Query("UPDATE conversation SET conversation_pinned_message_id = :messageRemoteId WHERE conversation_remote_id = :conversationRemoteId")
    suspend fun pinMessage(conversationRemoteId: String, messageRemoteId: String)

    /**
     * Leaves the rest of the row untouched; a later read returns the pinned message id as null.
     */
    @Query("UPDATE conversation SET conversation_pinned_message_id = NULL WHERE conversation_remote_id = :conversationRemoteId")
    suspend fun clearPinnedMessage(conversationRemoteId: String)

    /**
     * Deletes every conversation row with no condition, search results included.
     */
    @Query("DELETE FROM conversation")
    override suspend fun deleteAll()
}
