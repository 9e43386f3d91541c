/*
 * Resolves the current user in two steps: it reads the stored id from the user information
 * repository, then loads the inflated user for that id from the user repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.repository.UserInformationRepository
import com.torrotra.modules.repository.UserRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Default implementation for [GetCurrentUserUseCase]
 */
internal class GetCurrentUserUseCaseImpl(
    private val userInformationRepository: UserInformationRepository,
    private val userRepository: UserRepository
) : GetCurrentUserUseCase, TraceableUseCase {

    override suspend fun invoke(): UserInflated? {
        val userId = userInformationRepository.getCurrentUserId()

        // When no id is stored, the user repository is never called and null is returned.
        return userId?.let { userRepository.fetchAndReturnUserInflated(userId) }
    }
}
