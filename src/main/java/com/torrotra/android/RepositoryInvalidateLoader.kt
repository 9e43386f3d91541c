/*
 * Each call asks the given DependenciesContainer to invalidate its dependencies; nothing is
 * returned.
 */
package com.torrotra.android

internal class RepositoryInvalidateLoader(
    private val container: DependenciesContainer
) : suspend () -> Unit {
    override suspend fun invoke() {
        container.invalidateDependenciesContainer()
    }
}
