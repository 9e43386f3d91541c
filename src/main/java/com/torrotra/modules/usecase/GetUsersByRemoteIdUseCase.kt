package com.torrotra.modules.usecase

import com.torrotra.modules.domain.User

/**
 * Use case that retrieves users by their remote ids, fetching the missing ones
 */
interface GetUsersByRemoteIdUseCase {
    /**
     * Users that cannot be found are left out of the result.
     */
    suspend operator fun invoke(userRemoteIds: Set<String>): Set<User>
}
