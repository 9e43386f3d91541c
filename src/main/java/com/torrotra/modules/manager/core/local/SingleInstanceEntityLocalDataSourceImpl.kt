package com.torrotra.modules.manager.core.local

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao

/**
 * Base implementation of the [SingleInstanceEntityLocalDataSource].
 *
 * This class provides a baseline implementation of the [SingleInstanceEntityLocalDataSource] which
 * GET, SET and DELETE ops on data source can be directly redirected to a Database.
 *
 * @property singleInstanceEntityDao The [BaseSingleInstanceEntityDao] for the given [Entity] type.
 * @param Entity The entity type to be handled by this data source.
 */
abstract class SingleInstanceEntityLocalDataSourceImpl<Entity : Any>(
  private val singleInstanceEntityDao: suspend () -> BaseSingleInstanceEntityDao<Entity>
) : SingleInstanceEntityLocalDataSource<Entity> {

  /**
   * The DAO provider is a suspend lambda called on every operation, so each call obtains the DAO
   * anew and may suspend doing so.
   */
  override suspend fun get(): Entity? = singleInstanceEntityDao().get()

  override suspend fun set(entity: Entity) = singleInstanceEntityDao().insert(entity)

  override suspend fun delete() = singleInstanceEntityDao().delete()
}
