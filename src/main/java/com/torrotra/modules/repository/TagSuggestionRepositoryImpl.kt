/*
 * Serves tag suggestions from a local store and refreshes that store from a remote source in the
 * background. A query is read locally at once. When it is longer than two characters, it is also
 * prefixed, tokenized, fetched remotely, converted to tags and inserted locally. The entity key
 * reaches the tokenizer and the converter as a lazy getter.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.database.full.text.search.sanitize
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.Tag
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.repository.local.TagLocalDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.Tried.Companion.toTried

abstract class TagSuggestionRepositoryImpl<T : Tag>(
	private val tagPrefix: Char,
	private val tagConverter: suspend (TagSuggestion, suspend () -> Tried<EntityKey, Error>) -> Set<T>,
	private val tagLocalDataSource: TagLocalDataSource<T>,
	private val tagRemoteDataSource: TagRemoteDataSource,
	private val entityKeyRepository: EntityKeyRepository
) : TagSuggestionRepository<T> {

	private companion object {
		// Lazily fetches the entity key, logging an error when it is missing
		private suspend fun entityKeyGetter(
			entityKeyRepository: EntityKeyRepository
		): suspend () -> Tried<EntityKey, Error> = {
			(
				entityKeyRepository.get().toTried(
					Error("Entity key not found", ErrorCode.RETRIEVAL_ERROR_ENTITY_KEY)
				)
			).logError()
		}
	}

	/**
	 * Writes only to the local source, and is final, so subclasses cannot change this.
	 */
	final override suspend fun createTag(tag: T) {
		tagLocalDataSource.insert(tag)
	}

	override fun getSuggestion(query: String): Flow<List<T>> {
		val localSuggestion = tagLocalDataSource.getSuggestion(query.sanitize())

		// Only queries longer than two characters trigger a remote refresh
		if (query.length > 2) {
			// Each call starts a fresh scope that nobody awaits, and failures are logged here
			// instead of reaching the caller.
			CoroutineScope(Dispatchers.io + CoroutineExceptionHandler { _, throwable ->
				Log.e(throwable, "Error while refreshing tag suggestion")
			}).launch {
				refreshRemoteSuggestion(query)
			}
		}

		// This is always the local flow, and remote results show up only through what
		// refreshRemoteSuggestion inserts locally.
		return localSuggestion
	}

	private suspend fun refreshRemoteSuggestion(query: String) {
		// A failed or null tokenization ends the refresh quietly, before any remote call.
		val tokenizedQuery = when (val tried = query.toPrefixedTagQuery().toTokenizedTagQuery()) {
			is Tried.Success -> tried.value
			is Tried.Failure, null -> return
		}

		val remoteSuggestion = tagRemoteDataSource
			.getTagSuggestion(tokenizedQuery)

		// The key is fetched only when the converter calls the getter, and each call queries the
		// repository again.
		val tags = tagConverter.invoke(remoteSuggestion, entityKeyGetter(entityKeyRepository))
		tagLocalDataSource.insert(tags)
	}

	private fun String.toPrefixedTagQuery() = toString()
		.let { "$tagPrefix$it" }

	private suspend fun String.toTokenizedTagQuery() = with(Bombe) {
		tokenizeTagQuerySafely(entityKeyGetter(entityKeyRepository))
	}
}
