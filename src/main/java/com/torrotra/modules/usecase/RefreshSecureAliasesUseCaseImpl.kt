package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.repository.SecureAliasRepository
import com.torrotra.modules.repository.UserLevelKeyRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Refreshes secure aliases, resolving the needed user level keys on demand.
 */
class RefreshSecureAliasesUseCaseImpl(
    private val secureAliasRepository: SecureAliasRepository,
    private val userLevelKeyRepository: UserLevelKeyRepository,
) : BaseRefreshUseCase(), RefreshSecureAliasesUseCase, TraceableUseCase {

    override suspend operator fun invoke() {
        invokeIfNotPending {
            secureAliasRepository.refreshSecureAliases(userLevelKeysGetter = ::userLevelKeysGetter)
        }
    }

    /**
     * Passed to the repository as the key provider, so keys are fetched only for the rotation ids
     * it asks for.
     */
    private suspend fun userLevelKeysGetter(
        userLevelKeyRotationIds: Set<Long>,
    ): Map<Long, UserLevelKey> {
        return userLevelKeyRepository.get(userLevelKeyRotationIds)
    }
}
