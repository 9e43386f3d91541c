package com.torrotra.android

import androidx.work.WorkManager

/**
 * Supplies the WorkManager held by the DependenciesContainer
 */
internal class WorkManagerLoader(
    private val container: DependenciesContainer
) : () -> WorkManager {
    /**
     * The cast throws unless the container holds a WorkManager, null included.
     */
    override fun invoke() = container.workManagerContainer.get() as WorkManager
}
