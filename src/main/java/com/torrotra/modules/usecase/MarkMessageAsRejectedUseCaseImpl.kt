/*
 * Marks a message rejected by forwarding its remote id unchanged to the message state repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageStateRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class MarkMessageAsRejectedUseCaseImpl(private val messageStateRepository: MessageStateRepository)
    : MarkMessageAsRejectedUseCase, TraceableUseCase {

    /**
     * Adds no checks of its own, so repository errors propagate.
     */
    override suspend fun invoke(messageRemoteId: String) {
        messageStateRepository.markMessageAsRejected(messageRemoteId)
    }
}
