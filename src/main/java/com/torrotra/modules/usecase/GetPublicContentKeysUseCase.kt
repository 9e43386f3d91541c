/*
 * Contract for fetching public content keys by one rotation id or by a set of ids.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.PublicContentKey

interface GetPublicContentKeysUseCase {
    suspend operator fun invoke(publicContentKeyRotationId: Long): PublicContentKey?
    suspend operator fun invoke(publicContentKeyRotationIds: Set<Long>): List<PublicContentKey>
}
