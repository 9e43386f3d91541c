/*
 * Exposes the repository's JSON Web Token authentication as a suspending use case that callers
 * invoke like a function.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.JsonWebTokenAuthenticationRepository
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetJsonWebTokenAuthenticationUseCaseImpl(private val jsonWebTokenAuthenticationRepository: JsonWebTokenAuthenticationRepository) :
    GetJsonWebTokenAuthenticationUseCase, TraceableUseCase {
    /**
     * The repository result, null included, reaches the caller unchanged.
     */
    override suspend operator fun invoke(): JsonWebTokenAuthentication? =
        jsonWebTokenAuthenticationRepository.getJsonWebTokenAuthentication()
}
