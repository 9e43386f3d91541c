/*
 * Supplies hashtag suggestions by passing the query to the suggestion repository and returning its
 * flow unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.repository.HashtagSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow

class GetHashtagSuggestionUseCaseImpl(
    private val hashtagSuggestionRepository: HashtagSuggestionRepository
) : GetHashtagSuggestionUseCase, TraceableUseCase {
    /**
     * The query goes to the repository as given, with no trimming or empty check first.
     */
    override suspend fun invoke(query: String): Flow<List<Hashtag>> =
        hashtagSuggestionRepository.getSuggestion(query)
}
