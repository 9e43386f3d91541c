/*
 * Global entry point: UseCases() forwards to the UseCasesInterface returned by this container's
 * get().
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.dependency.injection.DependencyContainer

object UseCases : DependencyContainer.Single<UseCasesInterface>(), UseCasesInterface {
    override fun invoke(): UseCaseDependencies = get().invoke()
}
