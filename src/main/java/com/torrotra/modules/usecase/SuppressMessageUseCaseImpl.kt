/*
 * Suppresses a message by its remote ID through MessageRepository.suppressMessage, returning the
 * repository's Boolean outcome unchanged.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class SuppressMessageUseCaseImpl(
    private val messageRepository: MessageRepository
) : SuppressMessageUseCase, TraceableUseCase {

    override suspend operator fun invoke(messageRemoteId: String): Boolean {
        return messageRepository.suppressMessage(messageRemoteId)
    }
}
