/*
 * A suspending function object that, on each call, runs the container's
 * getJsonWebTokenAuthenticationUseCase and returns its result, which may be null.
 */
package com.torrotra.android

import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

internal class InterceptorJsonWebTokenAuthenticationLoader(
    private val container: DependenciesContainer
) : suspend () -> JsonWebTokenAuthentication? {
    override suspend fun invoke() =
        container.useCaseDependencies.getJsonWebTokenAuthenticationUseCase()
}
