/*
 * Passes the query straight to the cashtag suggestion repository and returns its flow unchanged;
 * unlike the conversation use cases here, it makes no trace call.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.repository.CashtagSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow

class GetCashtagSuggestionUseCaseImpl(
    private val cashtagSuggestionRepository: CashtagSuggestionRepository
) : GetCashtagSuggestionUseCase, TraceableUseCase {

    override suspend fun invoke(query: String): Flow<List<Cashtag>> {
        return cashtagSuggestionRepository.getSuggestion(query)
    }
}
