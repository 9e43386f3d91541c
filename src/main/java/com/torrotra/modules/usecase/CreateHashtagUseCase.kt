package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag

/**
 * Returns Unit, so a caller cannot tell whether the tag was already stored.
 */
interface CreateHashtagUseCase {

    /**
     * Saves a hashtag to the storage for autocompletion.
     *
     * @param hashtag The hashtag entity which should be saved.
     */
    suspend operator fun invoke(hashtag: Hashtag)
}
