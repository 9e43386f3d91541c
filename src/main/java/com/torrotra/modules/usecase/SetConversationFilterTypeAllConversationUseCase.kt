package com.torrotra.modules.usecase

/**
 * Use case to set the conversation filter to the type ALL that will be applied for the conversation list
 */
interface SetConversationFilterTypeAllConversationUseCase {

    /**
     * Use case to set the conversation filter to the type ALL that will be applied for the conversation list
     */
    suspend operator fun invoke()
}
