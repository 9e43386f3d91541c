package com.torrotra.modules.usecase

/**
 * Suppress Message Use Case given a Message Remote ID.
 *
 * @param messageRemoteId String representing the message remote ID.
 * @return Whether the operation was successful or not.
 */
interface SuppressMessageUseCase {
    /**
     * Callers must invoke this from a coroutine, since it suspends.
     */
    suspend operator fun invoke(messageRemoteId: String): Boolean
}
