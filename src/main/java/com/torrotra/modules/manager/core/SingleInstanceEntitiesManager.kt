package com.torrotra.modules.manager.core

import com.torrotra.modules.logging.Log

/**
 * Manager that manages entities that exists only on one instance.
 */
interface SingleInstanceEntitiesManager {

    /**
     * Invalidate all the cache/managers.
     */
    suspend fun invalidate()

    /**
     * Fetches the data if necessary and saves it.
     */
    suspend fun preCache()

    companion object {
        /**
         * A wrapper to prevent a manager from throwing any exception while clearing data.
         *
         * @param managerName the name of the manager, it will be used in logging messages.
         */
        @Deprecated(
            message = "This is only to prevent the old code from crashing as it does not handle exceptions.",
            replaceWith = ReplaceWith("invalidate()")
        )
        // Catches Throwable, so callers never see a failure; the success line is logged only when
        // invalidate returns normally.
        suspend fun SingleInstanceEntitiesManager.invalidateSafely(managerName: String) {
            Log.i("Invalidate '$managerName' manager")
            try {
                invalidate()
                Log.i("Invalidated '$managerName' manager successfully")
            } catch (t: Throwable) {
                Log.e(t, "Error while clearing '$managerName' manager")
            }
        }
    }
}
