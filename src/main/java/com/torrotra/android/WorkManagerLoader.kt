package com.torrotra.android

import androidx.work.WorkManager

/**
 * Supplies the WorkManager held by the DependenciesContainer
 */
internal class WorkManagerLoader(
    private val container: DependenciesContainer
) : () -> WorkManager {
    override fun invoke() = container.workManagerContainer.get()
}
