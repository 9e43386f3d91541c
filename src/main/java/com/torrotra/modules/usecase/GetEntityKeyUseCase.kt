package com.torrotra.modules.usecase

import com.torrotra.modules.domain.EntityKey

/**
 * Use case that retrieves the entity key for the app
 */
interface GetEntityKeyUseCase {
    /**
     * Null when no entity key can be found.
     */
    suspend operator fun invoke(): EntityKey?
}
