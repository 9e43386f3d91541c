package com.torrotra.modules.manager.core.local

/**
 * Holds at most one Entity: set replaces any existing record, and get may return null.
 */
interface SingleInstanceEntityLocalDataSource<Entity> {

  /**
   * Gets stored [Entity] record.
   *
   * @return The previously stored instance of [Entity].
   */
  suspend fun get(): Entity?

  /**
   * Persists given [Entity] replacing existing one.
   *
   * @param entity The instance of [Entity] to be persisted.
   */
  suspend fun set(entity: Entity)

  /**
   * Deletes persisted [Entity] from the data source.
   */
  suspend fun delete()

}
