package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PodAuthentication

/**
 * Implementation of the DAO pattern to access PodAuthentication with Room
 * @see [BaseSingleInstanceEntityDao]
 */
@Dao
interface PodAuthenticationDao : BaseSingleInstanceEntityDao<PodAuthentication> {

    /**
     * Returns null if the table is empty; delete below removes all rows rather than one record.
     */
    @Query("SELECT * FROM pod_authentication LIMIT 1")
    override suspend fun get(): PodAuthentication?

    @Query("DELETE FROM pod_authentication")
    override suspend fun delete()
}
