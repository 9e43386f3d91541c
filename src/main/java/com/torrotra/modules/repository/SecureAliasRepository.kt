package com.torrotra.modules.repository

import com.torrotra.modules.domain.UserLevelKey

/**
 * Callers supply the user level key lookup rather than this repository holding one.
 */
interface SecureAliasRepository {
    /**
     * Refreshes secure aliases, resolving user level keys by id through [userLevelKeysGetter].
     */
    suspend fun refreshSecureAliases(
        userLevelKeysGetter: suspend (Set<Long>) -> Map<Long, UserLevelKey>,
    )
}
