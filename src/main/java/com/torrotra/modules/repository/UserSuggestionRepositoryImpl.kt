/*
 * Serves user search suggestions from the local store and refreshes that store from the remote
 * source in the background. Each public method returns the local Flow at once and, for a non-empty
 * query, launches refreshRemoteSuggestion in a fresh IO scope. Errors in that refresh are logged
 * by a handler and never reach the caller. The refresh fetches remote users, looks up which of
 * their ids already exist locally, converts them, and upserts them.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainUsers
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSource
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class UserSuggestionRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val podInformationProvider: PodInformationProvider,
    private val userInformationProvider: UserInformationProvider,
    private val userLocalDataSource: UserLocalDataSource,
    private val userRemoteDataSource: UserRemoteDataSource,
) : UserSuggestionRepository {
    override suspend fun getSuggestion(
        query: String,
        includeFederationUsers: Boolean
    ): Flow<List<UserInflated>> {
        // An empty query yields a single empty list and starts no remote refresh.
        if (query.isEmpty()) {
            return flowOf(emptyList())
        }

        val userId = userInformationProvider.getCurrentUserId()
        val localUsers =
            userLocalDataSource.getInflatedUsersByQuery(query, includeFederationUsers, userId)

        val exceptionHandler = CoroutineExceptionHandler { _, exception: Throwable ->
            Log.e(exception, "Error while refreshing user suggestion")
        }
        // The scope is not tied to the caller, so this method returns before the refresh finishes,
        // and a failed refresh is only logged.
        CoroutineScope(Dispatchers.io + exceptionHandler).launch { refreshRemoteSuggestion(query) }

        return localUsers
    }

    override suspend fun getSuggestionForConversation(
        query: String,
        conversationId: Long
    ): Flow<List<UserInflated>> {
        // An empty query falls back to the conversation's own users and skips the remote refresh.
        if (query.isEmpty()) {
            return userLocalDataSource.getInflatedUsersByConversation(
                conversationId,
                userInformationProvider.getCurrentUserId()
            )
        }

        val userId = userInformationProvider.getCurrentUserId()
        val localUsers =
            userLocalDataSource.getInflatedUsersByQuery(query, conversationId, true, userId)

        val exceptionHandler = CoroutineExceptionHandler { _, exception: Throwable ->
            Log.e(exception, "Error while refreshing user suggestion for conversation")
        }
        // The refresh uses only the query, not the conversation id.
        CoroutineScope(Dispatchers.io + exceptionHandler).launch { refreshRemoteSuggestion(query) }

        return localUsers
    }

    suspend fun refreshRemoteSuggestion(query: String) {
        val remoteUsers = userRemoteDataSource.get(query)
        val remoteUserIds = remoteUsers.map { it.id }.toSet()
        // The existing ids are passed to both the conversion and the upsert, so both receive the
        // same split between users already stored and new ones.
        val existingIds = userLocalDataSource.getExistingIds(remoteUserIds)
        val podBaseUrl = podInformationProvider.getPodBaseUrl()
        val newUsers = remoteUsers.toDomainUsers(clock, existingIds, podBaseUrl)
        userLocalDataSource.upsert(newUsers, existingIds)
    }
}
