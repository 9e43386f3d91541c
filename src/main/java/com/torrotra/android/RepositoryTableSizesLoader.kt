package com.torrotra.android

import com.torrotra.android.core.api.DataServer

internal class RepositoryTableSizesLoader(
    private val container: DependenciesContainer
) : suspend () -> Map<String, Int> {
    /**
     * The cast throws unless the container holds a DataServer, null included.
     */
    override suspend fun invoke(): Map<String, Int> = (container.dataServerContainer.get() as DataServer).allTableSizes
}
