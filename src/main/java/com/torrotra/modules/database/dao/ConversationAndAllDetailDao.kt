/*
 * Reads conversations and their details from Room views. It covers generated display names,
 * lookups by remote id, a paged list and a list capped at 100 rows, both limited to conversations
 * the current user belongs to, a matching count, and full-text room search. Two wrapper methods
 * adapt results: one widens the paged element type, and the other sanitizes search text before it
 * reaches MATCH. The membership methods take the local user id, while name generation takes the
 * remote id.
 */
package com.torrotra.modules.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.torrotra.modules.database.full.text.search.sanitizeAndTokenize
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationAndAllDetailAll
import com.torrotra.modules.domain.ConversationAndAllDetailAllInflatedPartially
import com.torrotra.modules.domain.ConversationAndAllDetailFilteredSorted
import com.torrotra.modules.domain.Name
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationAndAllDetailDao {

    /**
     * Room groups each row into a map keyed by conversation_remote_id, with actual, alias and
     * secureAlias read into Name. For IM or group conversations, actual is the comma-joined names
     * of the members. Each member uses the secure alias first, then the alias, then the pretty
     * name, then Unknown User. The current user is left out unless conversation_member_count is 1,
     * so members current, B and C give B and C joined. If no member row matches, GROUP_CONCAT
     * yields NULL and the outer COALESCE gives Unknown Conversation.
     */
    @Query("""
        SELECT
            conversation_remote_id,
            COALESCE(
                CASE
                    WHEN conversation_type = 'IM' OR conversation_is_group = 1 THEN (
                        SELECT GROUP_CONCAT(COALESCE(user_secure_alias_value, user_alias_value, user_properties_pretty_name, 'Unknown User'), ', ')
                        FROM user
                        LEFT JOIN user_secure_alias ON user_secure_alias_user_remote_id = user_remote_id
                        LEFT JOIN user_alias ON user_alias_user_remote_id = user_remote_id
                        JOIN conversation_member ON conversation_member_user_id = user_id AND conversation_member_conversation_id = conversation_id
                        WHERE conversation_member_count = 1 OR user_remote_id != :currentUserRemoteId
                    )
                    ELSE conversation_title
                END,
                'Unknown Conversation'
            ) AS actual,
            conversation_alias_value AS alias,
            conversation_secure_alias_value AS secureAlias
        FROM conversation
        LEFT JOIN conversation_secure_alias ON conversation_secure_alias_conversation_remote_id = conversation_remote_id
        LEFT JOIN conversation_alias ON conversation_alias_conversation_remote_id = conversation_remote_id
        WHERE
            conversation_secure_alias_value IS NOT NULL
            OR conversation_alias_value IS NOT NULL
            OR conversation_type = 'IM'
            OR conversation_is_group = 1
        """)
    /**
     * Only conversations with an alias or secure alias, or with a member-generated name, are kept.
     * A titled conversation that has no alias is left out of the map.
     */
    @Transaction
    suspend fun getAllConversationAliasesAndGeneratedNames(currentUserRemoteId: String): Map<String, Name>

    /**
     * Returns one row by remote id, or null when none exists. The Flow variant below emits again
     * whenever the underlying tables change.
     */
    @Transaction
    @Query("SELECT * FROM conversation_and_all_detail WHERE conversation_remote_id = :conversationRemoteId LIMIT 1")
    @RewriteQueriesToDropUnusedColumns
    suspend fun getConversationAndAllDetail(conversationRemoteId: String): ConversationAndAllDetailAll?

    @Transaction
    @Query("SELECT * FROM conversation_and_all_detail WHERE conversation_remote_id = :conversationRemoteId LIMIT 1")
    @RewriteQueriesToDropUnusedColumns
    fun getConversationAndAllDetailFlow(conversationRemoteId: String): Flow<ConversationAndAllDetailAll?>

    /**
     * Pages only the conversations that have a conversation_member row for currentUserId. Ordering
     * and any further filtering come from the view itself.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM conversation_and_all_detail_filtered_sorted
        WHERE conversation_id IN (
            SELECT conversation_member_conversation_id
            FROM conversation_member
            WHERE conversation_member_user_id = :currentUserId
        )
    """)
    @RewriteQueriesToDropUnusedColumns
    fun getConversationAndAllDetailFilteredByDateInternal(currentUserId: Long): DataSource.Factory<Int, ConversationAndAllDetailFilteredSorted>

    /**
     * Applies the same membership filter to the sorted view and takes the first 100 rows that it
     * returns.
     */
    @Transaction
    @Query("""
        SELECT *
        FROM conversation_and_all_detail_sorted
        WHERE conversation_id IN (
            SELECT conversation_member_conversation_id
            FROM conversation_member
            WHERE conversation_member_user_id = :currentUserId
        )
        LIMIT 100
    """)
    @RewriteQueriesToDropUnusedColumns
    fun getConversationAndAllDetailOrderedByDateLimitedFlow(
        currentUserId: Long
    ): Flow<List<ConversationAndAllDetailAll>>

    /**
     * Counts the same view under the same filter as the paged query, so the count matches the
     * number of paged items. It is not suspend, so it runs on the caller's thread.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("""
        SELECT COUNT(*)
        FROM conversation_and_all_detail_filtered_sorted
        WHERE conversation_id IN (
            SELECT conversation_member_conversation_id
            FROM conversation_member
            WHERE conversation_member_user_id = :currentUserId
        )
        """)
    @Transaction
    fun getCurrentUserConversationsCount(currentUserId: Long): Int

    /**
     * The identity map only widens the element type to ConversationAndAllDetail, because the
     * factory's type parameters cannot be cast directly.
     */
    suspend fun getConversationAndAllDetailFilteredByDate(currentUserId: Long): DataSource.Factory<Int, ConversationAndAllDetail> =
        getConversationAndAllDetailFilteredByDateInternal(currentUserId)
            .map { it }

    /**
     * A conversation matches when its type is ROOM and its FTS text, alias or secure alias
     * matches. AND binds tighter than OR, so a group conversation of any type also matches when an
     * active member matches the user FTS, alias or secure alias tables. Each FTS docid is compared
     * with the local id, and the same :query is bound at every MATCH.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("""
        SELECT *
        FROM conversation_and_all_detail_inflated_partially
        WHERE
            conversation_type = "ROOM"
            AND (
                conversation_id IN (
                    SELECT docid
                    FROM conversation_full_text_search
                    WHERE conversation_full_text_search MATCH (:query)
                )
                OR conversation_remote_id IN (
                    SELECT conversation_alias_conversation_remote_id
                    FROM conversation_alias_full_text_search
                    WHERE conversation_alias_value MATCH (:query)
                    UNION
                    SELECT conversation_secure_alias_conversation_remote_id
                    FROM conversation_secure_alias_full_text_search
                    WHERE conversation_secure_alias_value MATCH (:query)
                )
            )
            OR (
                conversation_is_group = 1
                AND EXISTS (
                    SELECT user_id
                    FROM user_inflated
                    WHERE
                        user_properties_is_active = 1
                        AND user_id IN (
                            SELECT conversation_member_user_id
                            FROM conversation_member
                            WHERE conversation_member_conversation_id = conversation_id
                        )
                        AND (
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
                        )
                )
            )
    """)
    @Transaction
    fun getRoomsPartiallyInflatedByQueryEscaped(query: String): Flow<List<ConversationAndAllDetailAllInflatedPartially>>

    /**
     * Runs sanitizeAndTokenize on the raw text before it reaches any MATCH. The Escaped method
     * uses its argument unchanged.
     */
    fun getRoomsPartiallyInflatedByQuery(query: String): Flow<List<ConversationAndAllDetailAllInflatedPartially>> =
        query.sanitizeAndTokenize()
            .let { getRoomsPartiallyInflatedByQueryEscaped(it) }
}
