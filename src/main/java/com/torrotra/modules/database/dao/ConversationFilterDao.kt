/*
 * Reads and clears the conversation filter kept in conversation_filter, using only the first row;
 * the type flow falls back to ALL through COALESCE when the table is empty.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.domain.ConversationFilter
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationFilterDao : BaseSingleInstanceEntityDao<ConversationFilter> {

    /**
     * Emits ALL while no filter is stored, then the stored type on every change.
     */
    @Query("SELECT COALESCE((SELECT conversation_filter_type FROM conversation_filter LIMIT 1), 'ALL')")
    fun getConversationFilterType(): Flow<ConversationFilter.Type>

    /**
     * Returns null when the table is empty; with several rows, there is no ORDER BY to decide
     * which one LIMIT 1 picks.
     */
    @Query("SELECT * FROM conversation_filter LIMIT 1")
    override suspend fun get(): ConversationFilter?

    @Query("DELETE FROM conversation_filter")
    override suspend fun delete()
}
