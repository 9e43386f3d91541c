/*
 * A suspending function object that, on each call, runs the container's
 * getKeyManagerAuthenticationUseCase and returns its result, possibly null.
 */
package com.torrotra.android

import com.torrotra.modules.session.domain.KeyManagerAuthentication

internal class InterceptorKeyManagerAuthenticationLoader(
    private val container: DependenciesContainer
) : suspend () -> KeyManagerAuthentication? {
    override suspend fun invoke() =
        container.useCaseDependencies.getKeyManagerAuthenticationUseCase()
}
