/*
 * Keeps one entity in memory in front of a local data source, loading it on first read and using
 * default() when the source returns null. A single mutex serialises loads, edits and invalidation,
 * while an unlocked volatile check lets reads skip the lock once the cache is filled. Edits
 * replace the cached value under the lock, then store it in the data source. Invalidation resets
 * the cache to the default and then deletes the stored value.
 */
package com.torrotra.modules.manager.core

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/// If you want to read or write to a `SingleInstanceEntity` your only goal should be the `Manager` class.
/// The Manager itself acts as the writer to its `SingleInstanceEntityLocalDataSource`.
abstract class SingleInstanceEntityManagerImpl<Entity>(
    internal val singleInstanceEntityLocalDataSource: SingleInstanceEntityLocalDataSource<Entity>
) : SingleInstanceEntityManager {

    /**
     * Null means nothing is cached yet; volatile so the unlocked check in get sees values written
     * under cacheMutex.
     */
    @Volatile
    private var volatileWrappedValue: Wrapper<Entity>? = null
    private val cacheMutex = Mutex()

    @Deprecated(
        "Loading and getting current value is not a sustainable code practise",
        replaceWith = ReplaceWith("get()")
    )
    override suspend fun preCache() {
        this.get()
    }

    override suspend fun invalidate() {
        this.cacheMutex.withLock {
            // The cache is set to the default rather than null, so later reads return the default
            // without reading the source.
            this.volatileWrappedValue = Wrapper(value = default())
        }
        this.singleInstanceEntityLocalDataSource.delete()
    }

    open suspend fun get(): Entity {
        return this.get(doLockCache = true)
    }

    /**
     * Pass false only when cacheMutex is already held, as inside edit; Mutex is not reentrant, so
     * locking again would suspend forever.
     */
    internal suspend fun get(doLockCache: Boolean): Entity {
        this.volatileWrappedValue?.let { return it.value }
        if (!doLockCache) {
            this.volatileWrappedValue?.let { return it.value }
            val value = singleInstanceEntityLocalDataSource.get() ?: default()
            this.volatileWrappedValue = Wrapper(value = value)
            return value
        }
        return this.cacheMutex.withLock {
            // Checked again after acquiring the lock because another coroutine may have filled the
            // cache while this one waited.
            this.volatileWrappedValue?.let { return it.value }
            val value = singleInstanceEntityLocalDataSource.get() ?: default()
            this.volatileWrappedValue = Wrapper(value = value)
            value
        }
    }

    private suspend inline fun <T> lockCache(doLockCache: Boolean, closure: () -> T): T {
        return if (doLockCache) {
            this.cacheMutex.withLock(null) {
                closure()
            }
        } else {
            closure()
        }
    }

    /**
     * The closure's result becomes the cached value even if storing it in the data source later
     * fails.
     */
    open suspend fun edit(
        blockingSetToLocalDataSource: Boolean = false,
        closure: suspend (get: suspend () -> Entity) -> Entity
    ): Entity {
        val newValue = this.cacheMutex.withLock {
            // cacheMutex is already held here, so the cache is read without locking again
            val value = closure { this.get(doLockCache = false) }
            this.volatileWrappedValue = Wrapper(value = value)
            value
        }
        val setToLocalDataSource = suspend {
            singleInstanceEntityLocalDataSource.set(newValue)
        }
        if (blockingSetToLocalDataSource) {
            setToLocalDataSource.invoke()
        } else {
            withContext(Dispatchers.IO) {
                async { setToLocalDataSource.invoke() }.start()
            }
        }
        return newValue
    }

    abstract fun default(): Entity
}
