package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.session.domain.PodVersion

/**
 * Implementation of the DAO pattern to access PodVersion with Room
 * @see [BaseSingleInstanceEntityDao]
 */
@Dao
interface PodVersionDao : BaseSingleInstanceEntityDao<PodVersion> {

    /**
     * Null when no version is stored; delete empties the whole table rather than a single row.
     */
    @Query("SELECT * FROM pod_version LIMIT 1")
    override suspend fun get(): PodVersion?

    @Query("DELETE FROM pod_version")
    override suspend fun delete()
}
