package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.EntityKey

@Dao
interface EntityKeyDao : BaseDao<EntityKey> {
    /**
     * The single stored key, null when none is stored.
     */
    @Query("SELECT * FROM entity_key LIMIT 1")
    suspend fun getEntityKey(): EntityKey?

    @Query("DELETE FROM entity_key")
    override suspend fun deleteAll()
}
