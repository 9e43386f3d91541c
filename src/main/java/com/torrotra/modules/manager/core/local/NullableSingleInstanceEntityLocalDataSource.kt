package com.torrotra.modules.manager.core.local

/**
 * A proxy for the [SingleInstanceEntityLocalDataSource].
 *
 * This class provides a proxy for the local data source injected. Also, it helps with the case
 * of passing a null value on set: if the value is null, delete is invoked instead.
 *
 * @property singleInstanceEntityLocalDataSource The [SingleInstanceEntityLocalDataSource] to be
 * used on the proxied class.
 */
private class NullableSingleInstanceEntityLocalDataSource<Entity>(
  private val singleInstanceEntityLocalDataSource: SingleInstanceEntityLocalDataSource<Entity>
) : SingleInstanceEntityLocalDataSource<Entity?> {

  override suspend fun get(): Entity? =
    singleInstanceEntityLocalDataSource.get()

  override suspend fun set(entity: Entity?) {
    // set returns Unit, which is never null, so delete runs only when entity is null; a null value
    // clears the record instead of being stored.
    entity?.run { singleInstanceEntityLocalDataSource.set(entity) }
        ?: singleInstanceEntityLocalDataSource.delete()
  }

  override suspend fun delete() {
    singleInstanceEntityLocalDataSource.delete()
  }

}

/**
 * The wrapper class is private, so this extension is the only way to get a data source whose set
 * accepts null.
 */
fun <Entity> SingleInstanceEntityLocalDataSource<Entity>.nullable(): SingleInstanceEntityLocalDataSource<Entity?> =
  NullableSingleInstanceEntityLocalDataSource(this)
