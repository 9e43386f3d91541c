package com.torrotra.modules.manager.core

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

/**
 * Base class for [SimpleSingleInstanceEntityManager] where there exist only on instance of the data.
 *
 * @param Entity The stored data.
 */
abstract class SimpleSingleInstanceEntityManagerImpl<Entity>(
    singleInstanceEntityLocalDataSource: SingleInstanceEntityLocalDataSource<Entity>
) : SingleInstanceEntityManagerImpl<Entity>(singleInstanceEntityLocalDataSource),
    SimpleSingleInstanceEntityManager<Entity> {

    /**
     * Defaults to a non-blocking write to the local data source.
     */
    final override suspend fun set(entity: Entity) {
        set(blockingSetToLocalDataSource = false, entity)
    }

    final override suspend fun set(blockingSetToLocalDataSource: Boolean, entity: Entity) {
        // Ignores the current entity and replaces it wholesale with the given one.
        edit(blockingSetToLocalDataSource) { entity }
    }

    final override suspend fun get(): Entity = super.get()
}
