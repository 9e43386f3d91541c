/*
 * Saves a hashtag for autocompletion by passing it to HashtagSuggestionRepository.createTag.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.repository.HashtagSuggestionRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class CreateHashtagUseCaseImpl(
    private val hashtagSuggestionRepository: HashtagSuggestionRepository
) : CreateHashtagUseCase, TraceableUseCase {

    /**
     * The call is not traced, and nothing here catches exceptions, so any thrown by createTag
     * reach the caller.
     */
    override suspend operator fun invoke(hashtag: Hashtag) {
        hashtagSuggestionRepository.createTag(hashtag)
    }
}
