package com.torrotra.modules.manager.core

/**
 * Manager for an entity that exists only in one instance.
 *
 * It can preCache, invalidate.
 *
 */
interface SingleInstanceEntityManager {

    /**
     * Invalidate the data.
     */
    suspend fun invalidate()

    /**
     * Fetches the data if necessary and saves it.
     */
    suspend fun preCache()
}
