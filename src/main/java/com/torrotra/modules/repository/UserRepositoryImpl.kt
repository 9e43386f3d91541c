/*
 * Keeps a local user cache in step with the remote user service. fetchMissingUsers asks the local
 * source which requested IDs count as missing against a four-hour cutoff and downloads only those.
 * It then maps them to domain users with the pod base URL and upserts them in one database
 * transaction. Inflated users, pretty names and aliases are then read from the local source.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.network.domain.converter.toDomainUser
import com.torrotra.modules.network.domain.converter.toDomainUsers
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSource
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

internal class UserRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val podInformationProvider: PodInformationProvider,
    private val symphonyDatabase: suspend () -> SymphonyDatabase,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
) : IdBaseRepositoryImpl<Long, User, String, UserInterface>(userLocalDataSource, userRemoteDataSource),
    UserRepository {

    /**
     * Returns null when the refresh yields no local ID for this remote ID; otherwise it reads the
     * inflated user from local storage.
     */
    override suspend fun fetchAndReturnUserInflated(userRemoteId: String): UserInflated? {
        fetchMissingUsers(setOf(userRemoteId)).let {
            if (it[userRemoteId] == null) {
                return null
            }
        }
        return userLocalDataSource.getUserInflatedByRemoteId(userRemoteId)
    }

    /**
     * @return mapping from user remoteId to local user id
     */
    override suspend fun fetchMissingUsers(userRemoteIds: Set<String>): Map<String, Long> {
        Log.i("Fetch missing users with IDs: $userRemoteIds")
        // With a current time of 12:00 the cutoff is 08:00, and the local source uses it to decide
        // which IDs count as missing.
        val cutOff = now(clock).minusHours(
            USER_CACHE_DURATION_IN_HOURS,
        )

        val missingIds = userLocalDataSource.getMissingUserRemoteIds(userRemoteIds, cutOff)

        if (missingIds.isEmpty()) {
            Log.i("No missing users with IDs: $userRemoteIds")
            // With nothing to download, only the local ID mapping is returned and no transaction
            // is opened.
            return userLocalDataSource.getExistingIds(userRemoteIds)
        }

        // The network call runs before the transaction starts, so the database transaction does
        // not span remote I/O.
        val usersFromNetwork = userRemoteDataSource.get(missingIds)
        return symphonyDatabase().withTransaction {
            // Read inside the transaction, so the mapping and the upsert see the same local IDs.
            val existingIds = userLocalDataSource.getExistingIds(userRemoteIds)
            val mappedUsers =
                usersFromNetwork
                    .toDomainUsers(
                        clock,
                        existingIds,
                        podInformationProvider.getPodBaseUrl(),
                    ).toMutableList()
            missingIds
                .forEach { remoteId ->
                    if (mappedUsers.none { it.remoteId == remoteId }) {
                        Log.tag("UserRepositoryImpl").w("User missing from response with ID: $remoteId")
                        // Requested IDs absent from the response still get a domain user built
                        // from the remote ID alone, so the upsert covers every missing ID.
                        mappedUsers.add(toDomainUser(clock, remoteId, existingIds))
                    }
                }
            Log.tag("UserRepositoryImpl").i("Inserted ${usersFromNetwork.size} users with IDs: $missingIds")
            // The upsert result becomes the transaction's result, the remote-to-local ID map
            // returned to callers.
            userLocalDataSource.upsert(mappedUsers, existingIds)
        }
    }

    override suspend fun getUserPrettyName(userRemoteId: String): String? {
        fetchMissingUsers(setOf(userRemoteId)).let {
            if (!it.containsKey(userRemoteId)) {
                return null
            }
        }
        return userLocalDataSource.getUserPrettyName(userRemoteId)
    }

    /**
     * Reads local storage only, with no refresh.
     */
    override suspend fun getUserInflated(userRemoteId: String): UserInflated? =
        userLocalDataSource.getUserInflatedByRemoteId(userRemoteId)

    override suspend fun getAllUserAliases(): Map<String, Name> =
        userLocalDataSource.getAllUserAliases()

    override suspend fun User.id(): Long = id

    override suspend fun List<UserInterface>.to(
        ids: Map<String, Long>,
    ): List<User> =
        toDomainUsers(clock, ids, podInformationProvider.getPodBaseUrl())

    private companion object {
        // Users are considered dirty every four hours.
        private const val USER_CACHE_DURATION_IN_HOURS: Long = 4
    }

}
