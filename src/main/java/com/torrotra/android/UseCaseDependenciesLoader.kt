package com.torrotra.android

import com.torrotra.modules.usecase.di.UseCaseDependencies

/**
 * Supplies the UseCaseDependencies held by the DependenciesContainer
 */
internal class UseCaseDependenciesLoader(
    private val container: DependenciesContainer
) : () -> UseCaseDependencies {
    /**
     * Through the container's getter, which locks the container before the loader, as the
     * container's own loaders do: a worker created while the main thread builds a dependency
     * doesn't deadlock with it.
     */
    override fun invoke() = container.useCaseDependencies
}
