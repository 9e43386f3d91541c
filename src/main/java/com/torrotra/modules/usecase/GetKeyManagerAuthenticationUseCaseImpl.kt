/*
 * Fetches the key manager authentication by delegating to its repository, and exposes it as an
 * invokable suspending use case.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.KeyManagerAuthenticationRepository
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetKeyManagerAuthenticationUseCaseImpl(private val keyManagerAuthenticationRepository: KeyManagerAuthenticationRepository) :
    GetKeyManagerAuthenticationUseCase, TraceableUseCase {
    /**
     * The repository result, null included, reaches the caller unchanged.
     */
    override suspend operator fun invoke(): KeyManagerAuthentication? =
        keyManagerAuthenticationRepository.getKeyManagerAuthentication()
}
