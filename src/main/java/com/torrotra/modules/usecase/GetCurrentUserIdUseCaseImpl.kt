/*
 * Returns the current user id read directly from the user information repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.UserInformationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Default implementation for [GetCurrentUserIdUseCase]
 */
internal class GetCurrentUserIdUseCaseImpl(
    private val userInformationRepository: UserInformationRepository
) : GetCurrentUserIdUseCase, TraceableUseCase {

    override suspend fun invoke(): String? {
        // A null from the repository is passed back to the caller unchanged.
        return userInformationRepository.getCurrentUserId()
    }
}
