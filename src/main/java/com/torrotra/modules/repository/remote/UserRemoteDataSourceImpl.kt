/*
 * Fetches users over the network through the shared request executor, with a separate JSON
 * converter for each kind of response. A set of ids is split into batches that are requested
 * concurrently and merged into one list. A text query returns the users from every suggestion
 * group flattened into a single list.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.UserRequest
import com.torrotra.modules.network.request.UserSuggestionRequest
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class UserRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val userJsonConverter: JsonConverter<List<User>>,
    private val userSuggestionJsonConverter: JsonConverter<UserSuggestion>
) : UserRemoteDataSource {

    /**
     * coroutineScope waits for every batch, and a failing batch cancels the others. For example,
     * 120 ids become chunks of 50, 50 and 20, giving three requests; an empty set makes no request
     * and returns an empty list.
     */
    override suspend fun get(ids: Set<String>): List<User> = coroutineScope {
        val deferred: MutableList<Deferred<List<User>>> = mutableListOf()

        // Users are requested in parallel batches of at most MAX_USER_LIMIT ids
        for (partition in ids.chunked(MAX_USER_LIMIT)) {
            deferred.add(async {
                networkRequestExecutor.execute(UserRequest(userJsonConverter, partition)).body
            })
        }
        // awaitAll keeps the order of the deferred list, so users come back in chunk order, and it
        // throws the first failure it meets.
        deferred.awaitAll().flatten().toList()
    }

    override suspend fun get(query: String): List<UserSuggestion.QueryResult.User> {
        val request = UserSuggestionRequest(userSuggestionJsonConverter, query)
        val response = networkRequestExecutor.execute(request)
        val users = mutableListOf<UserSuggestion.QueryResult.User>()
        // Groups are concatenated in response order and duplicates across groups are kept.
        for (result in response.body.queryResults) {
            users.addAll(result.results)
        }
        return users
    }

    companion object {
        private const val MAX_USER_LIMIT = 50
    }
}
