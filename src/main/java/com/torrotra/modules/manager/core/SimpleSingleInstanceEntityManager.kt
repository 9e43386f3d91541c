package com.torrotra.modules.manager.core

/**
 * Same as [SingleInstanceEntityManager]
 * but it has [set] and [get] functions instead of an editor.
 *
 */
interface SimpleSingleInstanceEntityManager<Entity> : SingleInstanceEntityManager {

    /**
     * Sets the [Entity].
     */
    suspend fun set(entity: Entity)

    /**
     * Sets the [Entity].
     *
     * @param blockingSetToLocalDataSource If true, the [Entity] update operation
     * from the local data source will be blocked by *this* coroutine.
     */
    suspend fun set(blockingSetToLocalDataSource: Boolean, entity: Entity)

    /**
     * Gets this (Single-instance) item.
     */
    suspend fun get(): Entity
}
