package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag

/**
 * Returns Unit, so a caller cannot tell whether the tag was already stored.
 */
interface CreateCashtagUseCase {

    /**
     * Saves a cashtag to the storage for autocompletion.
     *
     * @param cashtag The cashtag entity which should be saved.
     */
    suspend operator fun invoke(cashtag: Cashtag)
}
