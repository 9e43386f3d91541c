package com.torrotra.android

import com.torrotra.modules.usecase.di.UseCaseDependencies

/**
 * Supplies the UseCaseDependencies held by the DependenciesContainer
 */
internal class UseCaseDependenciesLoader(
    private val container: DependenciesContainer
) : () -> UseCaseDependencies {
    /**
     * The cast throws unless the container holds UseCaseDependencies, null included.
     */
    override fun invoke() = container.useCaseDependenciesContainer.get() as UseCaseDependencies
}
