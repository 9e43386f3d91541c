/*
 * Computes a value once from a suspending block and caches it: invoke reads the volatile
 * container, otherwise creates it under the mutex, so arguments passed after the first successful
 * run are ignored.
 */
package com.torrotra.modules.coroutine.lazy

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LazyCoroutine<S, T>(private val block: suspend (S) -> T) {

    class Container<T>(val instance: T)

    /**
     * Wrapping the value lets a null T still count as computed, since only a null container means
     * the block has not run yet.
     */
    @Volatile
    private var container: Container<T>? = null
    private val mutex: Mutex by lazy { Mutex() }

    suspend operator fun invoke(instanceOfS: S): T {
        return get(instanceOfS).instance
    }

    // Double-checked: the block runs at most once, later callers get the cached container.
    private suspend fun get(instanceOfS: S): Container<T> {
        container?.let { return@get it }

        return mutex.withLock {
            container?.let { return@get it }
            // If block throws, container stays null and the next caller retries.
            val newContainer = create(instanceOfS)
            container = newContainer
            return@get newContainer
        }
    }

    private suspend fun create(instanceOfS: S): Container<T> {
        return coroutineScope {
            Container(block(instanceOfS))
        }
    }
}
