/*
 * Room DAO for hashtags that serves live prefix suggestions from the full-text table and reads the
 * whole hashtag table for tests.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.Hashtag
import kotlinx.coroutines.flow.Flow

@Dao
interface HashtagDao : TagDao<Hashtag> {
    /**
     * The pattern is built as ^query*, so "ka" matches hashtags starting with "ka", sorted A to Z.
     */
    @Query(
        """
            SELECT hashtag_text
            FROM hashtag_full_text_search
            WHERE hashtag_text MATCH (
                "^" || :query || "*"
            )
            ORDER BY hashtag_text ASC
        """
    )
    override fun getSuggestion(query: String): Flow<List<Hashtag>>

    @VisibleForTesting
    @Query("SELECT * FROM hashtag")
    override suspend fun getTags(): List<Hashtag>
}
