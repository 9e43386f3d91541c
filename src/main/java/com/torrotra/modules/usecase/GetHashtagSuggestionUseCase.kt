/*
 * Declares a suspending hashtag suggestion lookup whose results arrive as a flow.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag

import kotlinx.coroutines.flow.Flow

interface GetHashtagSuggestionUseCase {
    suspend operator fun invoke(query: String): Flow<List<Hashtag>>
}
