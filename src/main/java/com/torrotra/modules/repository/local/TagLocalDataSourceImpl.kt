package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.TagDao
import com.torrotra.modules.domain.Tag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll

abstract class TagLocalDataSourceImpl<T : Tag>(private val tagDao: suspend () -> TagDao<T>) : TagLocalDataSource<T> {

    override fun getSuggestion(query: String): Flow<List<T>> = flow { emitAll(tagDao().getSuggestion(query)) }

    override suspend fun insert(tag: T) = insert(setOf(tag))

    override suspend fun insert(tags: Set<T>) = tagDao().insert(tags)
}
