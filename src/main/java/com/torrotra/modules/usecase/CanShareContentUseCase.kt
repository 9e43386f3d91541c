package com.torrotra.modules.usecase

/**
 * Checks a share content feature is enabled or not
 */
interface CanShareContentUseCase {
    /**
     * Takes no parameters, so the answer is the same for every conversation.
     */
    suspend operator fun invoke(): Boolean
}
