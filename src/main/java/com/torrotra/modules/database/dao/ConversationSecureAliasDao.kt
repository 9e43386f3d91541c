package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.ConversationSecureAlias

@Dao
interface ConversationSecureAliasDao : BaseDao<ConversationSecureAlias> {
    @Query("DELETE FROM conversation_secure_alias")
    override suspend fun deleteAll()
}
