package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationKey

@Dao
interface ConversationKeyDao : BaseDao<ConversationKey> {

    @Query("SELECT * FROM conversation_key WHERE conversation_key_conversation_remote_id IN (:conversationRemoteIds) AND conversation_key_rotation_id IN (:rotationIds)")
    suspend fun getConversationKeys(conversationRemoteIds: Set<String>, rotationIds: Set<Long>): List<ConversationKey>

    /**
     * Keys for the given (conversation remote id, rotation id) pairs; pairs with no stored key
     * are missing from the result.
     */
    suspend fun getConversationKeys(ids: Set<Pair<String, Long>>): List<ConversationKey> =
        getConversationKeys(ids.map { it.first }.toSet(), ids.map { it.second }.toSet())
            .filter { it.id in ids }

    @Query("DELETE FROM conversation_key")
    override suspend fun deleteAll()
}
