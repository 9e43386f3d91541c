/*
 * Declares the local user store on top of IdDataSource with Long ids, User values and String keys.
 * It adds lookups of a pretty name and an inflated user by remote id, and searches by query or
 * conversation that return Flows. It also declares bulk alias retrieval, a remote-id filter
 * against a last-update time and an upsert that takes and returns remote-id-to-local-id maps.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.repository.IdDataSource
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

interface UserLocalDataSource : IdDataSource<Long, User, String> {
    suspend fun getUserPrettyName(userRemoteId: String): String?

    suspend fun upsert(
        users: List<User>,
        userIds: Map<String, Long>,
    ): Map<String, Long>

    suspend fun getUserInflatedByRemoteId(userRemoteId: String): UserInflated?

    suspend fun getInflatedUsersByQuery(
        query: String,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?,
    ): Flow<List<UserInflated>>

    /**
     * Overload of the query search that also takes a conversation id; both overloads return a
     * Flow, so callers collect it over time rather than reading a single list.
     */
    suspend fun getInflatedUsersByQuery(
        query: String,
        conversationId: Long,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?,
    ): Flow<List<UserInflated>>

    suspend fun getInflatedUsersByConversation(
        conversationId: Long,
        currentUserRemoteId: String?,
    ): Flow<List<UserInflated>>

    suspend fun getAllUserAliases(): Map<String, Name>

    suspend fun getMissingUserRemoteIds(
        userRemoteIds: Set<String>,
        lastUpdateDateTime: OffsetDateTime,
    ): Set<String>
}
