/*
 * Room DAO for AccountKey rows that adds a lookup by a set of rotation ids and a full-table delete
 * to the base CRUD.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.AccountKey

@Dao
interface AccountKeyDao : BaseDao<AccountKey> {

    /**
     * Room expands the set into one bind placeholder per element.
     */
    @Query("SELECT * FROM account_key WHERE account_key_rotation_id IN (:rotationIds)")
    suspend fun getAccountKeys(rotationIds: Set<Long>): List<AccountKey>

    @Query("DELETE FROM account_key")
    override suspend fun deleteAll()
}
