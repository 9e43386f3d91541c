/*
 * Room DAO for cashtags that adds a prefix search over a full-text table, returned as a Flow that
 * emits again when the table changes.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.domain.Cashtag
import kotlinx.coroutines.flow.Flow

@Dao
interface CashtagDao : TagDao<Cashtag> {

    @VisibleForTesting
    @Query("SELECT * FROM cashtag")
    override suspend fun getTags(): List<Cashtag>

    /**
     * The match expression becomes ^text*, so the query tsl gives ^tsl* and a cashtag matches when
     * its first token starts with the query. Only cashtag_text is selected.
     */
    @Query("""
            SELECT cashtag_text
            FROM cashtag_full_text_search
            WHERE cashtag_text MATCH (
                "^" || :query || "*"
            )
            ORDER BY cashtag_text ASC
        """)
    override fun getSuggestion(query: String): Flow<List<Cashtag>>
}
