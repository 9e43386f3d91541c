/*
 * Each invocation starts a sign-out through the container's use-case dependencies, always with
 * SignOutReason.APP_MIGRATION as the reason.
 */
package com.torrotra.android

import com.torrotra.modules.usecase.SignOutReason

internal class MigrationsSignOutLoader(
    private val container: DependenciesContainer
) : suspend () -> Unit {
    override suspend fun invoke() {
        container.useCaseDependencies.initiateSignOutUseCase(SignOutReason.APP_MIGRATION)
    }
}
