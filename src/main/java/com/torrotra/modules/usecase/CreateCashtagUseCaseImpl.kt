/*
 * Saves a cashtag for autocompletion by passing it to CashtagSuggestionRepository.createTag.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.repository.CashtagSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CreateCashtagUseCaseImpl(
    private val cashtagSuggestionRepository: CashtagSuggestionRepository
) : CreateCashtagUseCase, TraceableUseCase {

    /**
     * The call is not traced, and nothing here catches exceptions, so any thrown by createTag
     * reach the caller.
     */
    override suspend operator fun invoke(cashtag: Cashtag) {
        cashtagSuggestionRepository.createTag(cashtag)
    }
}
