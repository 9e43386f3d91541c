/*
 * Contract for tag storage: a stream of suggestions for a query, plus single and bulk inserts.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow

interface TagLocalDataSource<T : Tag> {

    fun getSuggestion(query: String): Flow<List<T>>

    suspend fun insert(tag: T)

    suspend fun insert(tags: Set<T>)
}
