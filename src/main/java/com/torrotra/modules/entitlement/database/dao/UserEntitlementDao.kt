/*
 * Treats user_entitlement as a single-row table: get reads the row once, observe emits it again
 * after each table change, and delete clears the table.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.entitlement.domain.UserEntitlement
import kotlinx.coroutines.flow.Flow

@Dao
interface UserEntitlementDao : BaseSingleInstanceEntityDao<UserEntitlement> {
    /**
     * LIMIT 1 yields null on an empty table; without ORDER BY, which row comes back from several
     * is not defined.
     */
    @Query("SELECT * FROM user_entitlement LIMIT 1")
    override suspend fun get(): UserEntitlement?

    @Query("SELECT * FROM user_entitlement LIMIT 1")
    fun observe(): Flow<UserEntitlement?>

    @Query("DELETE FROM user_entitlement")
    override suspend fun delete()
}
