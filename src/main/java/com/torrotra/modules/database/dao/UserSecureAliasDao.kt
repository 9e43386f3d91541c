/*
 * Room accessor for user_secure_alias rows that adds a full clear and, for tests only, a read of
 * every row.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.UserSecureAlias

@Dao
interface UserSecureAliasDao : BaseDao<UserSecureAlias> {
    @Query("DELETE FROM user_secure_alias")
    override suspend fun deleteAll()

    @VisibleForTesting
    @Query("SELECT * FROM user_secure_alias")
    suspend fun getAll(): List<UserSecureAlias>
}
