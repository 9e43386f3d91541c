package com.torrotra.modules.usecase

import com.torrotra.modules.domain.UserInflated

/**
 * Use case that retrieves the current user
 */
interface GetCurrentUserUseCase {
    /**
     * The result is nullable, so callers must handle a missing current user.
     */
    suspend operator fun invoke(): UserInflated?
}
