/*
 * For tags of type T, stores a new tag and streams suggestion lists as a Flow for each query
 * string.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow

interface TagSuggestionRepository<T : Tag> {
    suspend fun createTag(tag: T)
    fun getSuggestion(query: String): Flow<List<T>>
}
