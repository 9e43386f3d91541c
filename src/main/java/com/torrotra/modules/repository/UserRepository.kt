/*
 * Declares user lookups keyed by remote string IDs, adding to the ID-based base repository calls
 * that refresh stale or absent users and read inflated users, aliases and display names.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated

interface UserRepository : IdBaseRepository<Long, User, String> {
    suspend fun fetchAndReturnUserInflated(userRemoteId: String): UserInflated?

    suspend fun fetchMissingUsers(userRemoteIds: Set<String>): Map<String, Long>

    suspend fun getAllUserAliases(): Map<String, Name>

    suspend fun getUserInflated(userRemoteId: String): UserInflated?

    suspend fun getUserPrettyName(userRemoteId: String): String?
}
