package com.torrotra.android

internal class RepositoryTableSizesLoader(
    private val container: DependenciesContainer
) : suspend () -> Map<String, Int> {
    /**
     * Through the container's getter, which locks the container before the loader, as
     * UseCaseDependenciesLoader does.
     */
    override suspend fun invoke(): Map<String, Int> = container.dataServer.allTableSizes
}
