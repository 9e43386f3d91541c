/*
 * Checks authentication by asking the repository for the pod authentication, running the call
 * inside trace with the label check_authentication_use_case.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.repository.AuthenticationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CheckAuthenticationUseCaseImpl(
    private val authenticationRepository: AuthenticationRepository
) : CheckAuthenticationUseCase, TraceableUseCase {

    /**
     * Checks the current authentication
     */
    override suspend fun invoke(): Authentication = trace("check_authentication_use_case") {
        // The repository's result is returned unchanged as the use case result.
        authenticationRepository.checkPodAuthentication()
    }
}
