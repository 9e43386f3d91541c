/*
 * Generic tag DAO contract: inserts a set of tags and skips rows that conflict, streams
 * suggestions per query, and reads every tag in tests.
 */
package com.torrotra.modules.database.dao

import androidx.annotation.VisibleForTesting
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow

interface TagDao<T : Tag> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(tags: Set<T>)

    fun getSuggestion(query: String): Flow<List<T>>

    @VisibleForTesting
    suspend fun getTags(): List<@JvmSuppressWildcards T>
}
