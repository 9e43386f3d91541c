/*
 * Serves user data from the local database by forwarding each call to a UserDao that is fetched
 * through a suspending provider at the start of every method. Most methods return the DAO's result
 * unchanged, including the Flow streams from the conversation and query lookups. Two methods do
 * extra work: the missing-id check subtracts the ids the DAO finds from the requested set, and
 * insert copies the returned ids onto the inserted users.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.UserDao
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

class UserLocalDataSourceImpl(
    private val userDao: suspend () -> UserDao
) : UserLocalDataSource {
    override suspend fun getUserInflatedByRemoteId(userRemoteId: String): UserInflated? {
        return userDao().getUserInflatedByRemoteId(userRemoteId)
    }

    override suspend fun getMissingUserRemoteIds(userRemoteIds: Set<String>, lastUpdateDateTime: OffsetDateTime): Set<String> {
        // Keeps only the requested ids the DAO does not return for that time, e.g. requesting {a,
        // b, c} when {b} comes back gives {a, c}; an empty request gives an empty set.
        return userRemoteIds - userDao().getUserIds(userRemoteIds, lastUpdateDateTime)
    }

    override suspend fun getExistingIds(ids: Set<String>): Map<String, Long> {
        return userDao().getUserIds(ids).toMapOfIdsInverse()
    }

    override suspend fun upsert(users: List<User>, userIds: Map<String, Long>): Map<String, Long> {
        return userDao().upsert(users, userIds)
    }

    override suspend fun insert(values: List<User>): List<User> {
        // Pair each inserted user with the row id generated for it, by position
        val ids = userDao().insert(values)
        // Needs at least as many ids as values, since a shorter list makes ids[index] throw
        // IndexOutOfBoundsException.
        return values.mapIndexed { index, user -> user.copy(id = ids[index]) }
    }

    override suspend fun get(ids: Set<Long>): List<User> {
        return userDao().getUsers(ids)
    }

    override suspend fun getInflatedUsersByConversation(
        conversationId: Long,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>> {
        return userDao().getInflatedUsersByConversation(conversationId, currentUserRemoteId)
    }

    override suspend fun getInflatedUsersByQuery(
        query: String,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>> {
        return userDao().getInflatedUsersByQuery(query, includeFederationUsers, currentUserRemoteId)
    }

    override suspend fun getInflatedUsersByQuery(
        query: String,
        conversationId: Long,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>> {
        return userDao().getInflatedUsersByQuery(query, conversationId, includeFederationUsers, currentUserRemoteId)
    }

    override suspend fun getUserPrettyName(userRemoteId: String): String? {
        return userDao().getUserPrettyName(userRemoteId)
    }

    override suspend fun getAllUserAliases(): Map<String, Name> {
        return userDao().getAllUserAliases()
    }
}
