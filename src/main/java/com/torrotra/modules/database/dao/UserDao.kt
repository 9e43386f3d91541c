/*
 * Reads and deletes rows of the user table through Room, on top of the generic writes inherited
 * from BaseDao, and serves the user lists used for picking and searching. All three public search
 * wrappers feed one large reactive query. That query filters active users by conversation
 * membership, full-text match and name tags, then ranks them. Its Flow emits again when Room sees
 * the observed tables change. Display names prefer a secure alias, then an alias, then the pretty
 * name.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.MapColumn
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.database.full.text.search.sanitizeAndTokenize
import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao : BaseDao<User> {
    @Query("SELECT * FROM user")
    suspend fun getUsers(): List<User>

    @Query("SELECT * FROM user WHERE user_id = :id LIMIT 1")
    suspend fun getUser(id: Long): User?

    @Query("SELECT * FROM user WHERE user_id in (:ids)")
    suspend fun getUsers(ids: Set<Long>): List<User>

    /**
     * The transaction keeps this read consistent, and the rewrite lets Room cut the SELECT * on
     * user_inflated down to the columns that UserInflated maps.
     */
    @Transaction
    @RewriteQueriesToDropUnusedColumns
    @Query(
        """
        SELECT * FROM user_inflated WHERE user_remote_id = :remoteId LIMIT 1
        """
    )
    suspend fun getUserInflatedByRemoteId(remoteId: String): UserInflated?

    @Transaction
    @Query(
        """
        SELECT
            user_remote_id,
            COALESCE(user_properties_pretty_name, 'Unknown User') AS actual,
            user_alias_value AS alias,
            user_secure_alias_value AS secureAlias
        FROM user
        LEFT JOIN user_secure_alias ON user_secure_alias_user_remote_id = user_remote_id
        LEFT JOIN user_alias ON user_alias_user_remote_id = user_remote_id
        WHERE
            user_secure_alias_value IS NOT NULL
            OR user_alias_value IS NOT NULL
        """
    )
    /**
     * Keys the map by user_remote_id and builds each Name from the actual, alias and secureAlias
     * columns. The WHERE keeps only users with at least one alias, and a null pretty name becomes
     * 'Unknown User'.
     */
    suspend fun getAllUserAliases(): Map<@MapColumn(columnName = "user_remote_id") String, Name>

    /**
     * See [getInflatedUsersByQueryEscaped] for details.
     */
    fun getInflatedUsersByConversation(
        conversationId: Long,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>> = getInflatedUsersByQueryEscaped(
        query = null,
        conversationId = conversationId,
        onlyConversationMembers = true,
        includeFederationUsers = true,
        currentUserRemoteId
    )

    /**
     * See [getInflatedUsersByQueryEscaped] for details.
     */
    fun getInflatedUsersByQuery(
        query: String,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>> = getInflatedUsersByQueryEscaped(
        query = query.sanitizeAndTokenize(),
        conversationId = null,
        onlyConversationMembers = false,
        includeFederationUsers,
        currentUserRemoteId
    )

    /**
     * See [getInflatedUsersByQueryEscaped] for details.
     */
    fun getInflatedUsersByQuery(
        query: String,
        conversationId: Long,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>> = getInflatedUsersByQueryEscaped(
        query = query.sanitizeAndTokenize(),
        conversationId = conversationId,
        onlyConversationMembers = false,
        includeFederationUsers,
        currentUserRemoteId
    )

    /**
     * The inner query computes three flags for each active user. Membership is always 1 when
     * conversationId is null. The other two flags mark whether the row is the current user and
     * whether the connection status is ACCEPTED. Membership filters rows only when
     * onlyConversationMembers is set. A non-null query must match the user's own full-text row by
     * docid or one of the two alias full-text tables. When federation users are excluded, any
     * pretty name containing one of the seven bracketed tags is dropped.
     */
    @Transaction
    @RewriteQueriesToDropUnusedColumns
    @Query(
        """
        SELECT *,
        CASE
            WHEN user_secure_alias_value IS NOT NULL THEN user_secure_alias_value
            WHEN user_alias_value IS NOT NULL THEN user_alias_value
            ELSE user_properties_pretty_name
            END
        AS user_name
        FROM (
            SELECT *,
            CASE
                WHEN :conversationId IS NOT NULL THEN
                    EXISTS (
                        SELECT conversation_member_user_id
                        FROM conversation_member
                        WHERE conversation_member_user_id = user_id
                            AND conversation_member_conversation_id = :conversationId
                    )
                ELSE 1
                END
            AS user_is_in_conversation,
            user_remote_id == :currentUserRemoteId AS user_is_current_user,
            user_properties_connection_status == 'ACCEPTED' AS user_has_connection_status_accepted
            FROM user_inflated
            LEFT JOIN user_secure_alias
                ON user_secure_alias_user_remote_id = user_remote_id
            LEFT JOIN user_alias
                ON user_alias_user_remote_id = user_remote_id
            WHERE user_inflated.user_properties_is_active = 1
                AND CASE
                    WHEN :onlyConversationMembers == 1 THEN user_is_in_conversation = 1
                    ELSE 1
                    END
                AND CASE
                    WHEN :query IS NOT NULL THEN
                        user_id IN (
                            SELECT docid
                            FROM user_full_text_search
                            WHERE user_full_text_search MATCH (:query)
                        )
                        OR user_remote_id IN (
                            SELECT user_alias_user_remote_id
                            FROM user_alias_full_text_search
                            WHERE user_alias_value MATCH (:query)
                            UNION
                            SELECT user_secure_alias_user_remote_id
                            FROM user_secure_alias_full_text_search
                            WHERE user_secure_alias_value MATCH (:query)
                        )
                    ELSE 1
                    END
                AND CASE
                    WHEN :includeFederationUsers == 1 THEN 1
                    ELSE user_id NOT IN (
                        SELECT user_id
                        FROM user
                        WHERE user_properties_pretty_name LIKE '%[LINE]%'
                            OR user_properties_pretty_name LIKE '%[PHONE]%'
                            OR user_properties_pretty_name LIKE '%[SMS]%'
                            OR user_properties_pretty_name LIKE '%[SMS-DIRECT]%'
                            OR user_properties_pretty_name LIKE '%[WCHT]%'
                            OR user_properties_pretty_name LIKE '%[WECHAT]%'
                            OR user_properties_pretty_name LIKE '%[WHATSAPP]%'
                    )
                    END
        )
        ORDER BY
            user_is_current_user ASC,
            user_is_in_conversation DESC,
            user_properties_is_cross_pod ASC,
            user_has_connection_status_accepted DESC,
            user_name ASC
        """
    )
    /**
     * Rows sort with the current user after everyone else, then members before non-members, then
     * non-cross-pod before cross-pod, then accepted connections first, then by user_name. For
     * example, a search with a conversationId and onlyConversationMembers false still lists
     * outsiders, but only after every member. The query string goes straight into MATCH, so
     * callers pass it through sanitizeAndTokenize first, as the wrappers above do.
     */
    fun getInflatedUsersByQueryEscaped(
        query: String?,
        conversationId: Long?,
        onlyConversationMembers: Boolean,
        includeFederationUsers: Boolean,
        currentUserRemoteId: String?
    ): Flow<List<UserInflated>>

    /**
     * Overrides BaseDao's deleteAll with a plain delete of every user row.
     */
    @Query("DELETE FROM user")
    override suspend fun deleteAll()

    /**
     * Returns null both when no user has this remote id and when the stored pretty name is null.
     */
    @Query("SELECT user_properties_pretty_name FROM user WHERE user_remote_id = :userRemoteId LIMIT 1")
    suspend fun getUserPrettyName(userRemoteId: String): String?

    @Query(
        """
        SELECT user_remote_id FROM user WHERE user_remote_id IN (:remoteIds) 
        AND datetime(user_last_update_datetime) > datetime(:lastUpdateDateTime)
        """
    )
    /**
     * Returns those given remote ids whose last update is strictly later than lastUpdateDateTime.
     * Both sides pass through SQLite datetime(), so they compare in its normalized form rather
     * than as raw stored text.
     */
    suspend fun getUserIds(
        remoteIds: Set<String>,
        lastUpdateDateTime: OffsetDateTime
    ): List<String>

    /**
     * Maps each known remote id to its local user_id through the id and remote_id aliases. Remote
     * ids with no row are simply absent from the result.
     */
    @Query("SELECT user_id AS id, user_remote_id AS remote_id FROM user WHERE user_remote_id IN (:remoteIds)")
    suspend fun getUserIds(
        remoteIds: Set<String>
    ): List<DefaultIdAndRemoteIdEntity>
}
