/*
 * Room DAO for conversation aliases that adds a table-wide DELETE for deleteAll and a read-all
 * query used by tests.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationAlias

@Dao
interface ConversationAliasDao : BaseDao<ConversationAlias> {

    @Query("DELETE FROM conversation_alias")
    override suspend fun deleteAll()

    @VisibleForTesting
    @Query("SELECT * FROM conversation_alias")
    suspend fun getAll(): List<ConversationAlias>
}
