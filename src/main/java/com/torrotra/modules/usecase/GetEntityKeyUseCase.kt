package com.torrotra.modules.usecase

import com.torrotra.modules.domain.EntityKey

/**
 * Use case that retrieves the entity key for the app
 */
interface GetEntityKeyUseCase {
    /**
     * The result is non-nullable, unlike the current-user use cases.
     */
    suspend operator fun invoke(): EntityKey
}
