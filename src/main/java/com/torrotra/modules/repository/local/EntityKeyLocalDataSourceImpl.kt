/*
 * Stores and reads entity keys through a DAO provider.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.EntityKeyDao
import com.torrotra.modules.domain.EntityKey

class EntityKeyLocalDataSourceImpl(private val entityKeyDao: suspend () -> EntityKeyDao) : EntityKeyLocalDataSource {
    /**
     * listOfNotNull gives an empty list when the DAO returns null, otherwise a list with one key.
     */
    override suspend fun get(ids: Set<Long>): List<EntityKey> = listOfNotNull(entityKeyDao().getEntityKey())

    /**
     * Returns the given list once the DAO insert finishes.
     */
    override suspend fun insert(values: List<EntityKey>): List<EntityKey> =
        values.also { entityKeyDao().insert(it) }
}
