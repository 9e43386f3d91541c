/*
 * Fetches the app entity key by delegating to the entity key repository in a single call.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.repository.EntityKeyRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Default implementation for [GetEntityKeyUseCase]
 */
internal class GetEntityKeyUseCaseImpl(
    private val entityKeyRepository: EntityKeyRepository
) : GetEntityKeyUseCase, TraceableUseCase {

    override suspend fun invoke(): EntityKey? {
        // Null passes through unchanged when the repository has no key.
        return entityKeyRepository.get()
    }
}
