/*
 * Maps rotation ids to PublicContentKey values through the repository, either singly or in bulk.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.PublicContentKey
import com.torrotra.modules.repository.PublicContentKeyRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Get PublicContentKey(s) by the respective key ids.
 */
class GetPublicContentKeysUseCaseImpl(
    private val publicContentKeyRepository: PublicContentKeyRepository
) : GetPublicContentKeysUseCase, TraceableUseCase {
    /**
     * The repository's nullable result is returned as is.
     */
    override suspend operator fun invoke(publicContentKeyRotationId: Long): PublicContentKey? =
        publicContentKeyRepository.get(publicContentKeyRotationId)

    /**
     * The bulk lookup yields a map and only its values are kept, so the list drops the ids and
     * follows the map's iteration order.
     */
    override suspend operator fun invoke(publicContentKeyRotationIds: Set<Long>): List<PublicContentKey> =
        publicContentKeyRepository.get(publicContentKeyRotationIds).values.toList()
}
