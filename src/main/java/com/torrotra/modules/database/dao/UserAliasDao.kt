/*
 * Room DAO for user aliases that clears the table and, for tests, reads every row.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.UserAlias

@Dao
interface UserAliasDao : BaseDao<UserAlias> {
    @Query("DELETE FROM user_alias")
    override suspend fun deleteAll()

    /**
     * Declared nullable, although Room returns an empty list when there are no rows.
     */
    @VisibleForTesting
    @Query("SELECT * FROM user_alias")
    suspend fun getAll(): List<UserAlias>?
}
