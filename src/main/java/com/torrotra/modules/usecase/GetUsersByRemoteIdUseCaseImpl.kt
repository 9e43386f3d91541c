package com.torrotra.modules.usecase

import com.torrotra.modules.domain.User
import com.torrotra.modules.repository.UserRepository

/**
 * Default implementation for [GetUsersByRemoteIdUseCase]
 */
internal class GetUsersByRemoteIdUseCaseImpl(
    private val userRepository: UserRepository
) : GetUsersByRemoteIdUseCase {

    override suspend fun invoke(userRemoteIds: Set<String>): Set<User> =
        userRepository.get(userRemoteIds).values.toSet()
}
