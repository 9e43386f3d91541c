package com.torrotra.modules.usecase

/**
 * Use case that retrieves the current user id
 */
interface GetCurrentUserIdUseCase {
    /**
     * A null result means no current user id is available.
     */
    suspend operator fun invoke(): String?
}
