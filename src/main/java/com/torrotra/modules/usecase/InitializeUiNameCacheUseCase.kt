package com.torrotra.modules.usecase

/**
 * Use case that fills the cache of conversation and user names shown by the UI
 */
interface InitializeUiNameCacheUseCase {
    /**
     * Null when a fill is already running, in which case this call does nothing.
     */
    suspend operator fun invoke(): Unit?
}
