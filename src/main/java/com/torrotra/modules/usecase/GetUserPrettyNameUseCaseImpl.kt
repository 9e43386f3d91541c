/*
 * Resolves a user's pretty name by delegating straight to UserRepository, with no traceFlow
 * wrapper and no transformation of the result.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.UserRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class GetUserPrettyNameUseCaseImpl(
  private val userRepository: UserRepository
) : GetUserPrettyNameUseCase, TraceableUseCase {
  override suspend fun invoke(userRemoteId: String) =
    userRepository.getUserPrettyName(userRemoteId)
}
