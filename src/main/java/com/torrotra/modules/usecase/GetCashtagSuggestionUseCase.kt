/*
 * Suspend contract returning a flow of cashtag suggestion lists for a query.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag

import kotlinx.coroutines.flow.Flow

interface GetCashtagSuggestionUseCase {
    suspend operator fun invoke(query: String): Flow<List<Cashtag>>
}
