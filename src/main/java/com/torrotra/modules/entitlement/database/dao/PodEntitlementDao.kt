/*
 * Treats pod_entitlement as a single-row table: get reads the row once, observe emits it again
 * after each table change, and delete clears the table.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.entitlement.domain.PodEntitlement
import kotlinx.coroutines.flow.Flow

@Dao
interface PodEntitlementDao : BaseSingleInstanceEntityDao<PodEntitlement> {
    /**
     * LIMIT 1 yields null on an empty table; without ORDER BY, which row comes back from several
     * is not defined.
     */
    @Query("SELECT * FROM pod_entitlement LIMIT 1")
    override suspend fun get(): PodEntitlement?

    @Query("SELECT * FROM pod_entitlement LIMIT 1")
    fun observe(): Flow<PodEntitlement?>

    @Query("DELETE FROM pod_entitlement")
    override suspend fun delete()
}
