/*
 * Marks a message delivered by passing its remote id unchanged to the message state repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageStateRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class MarkMessageAsDeliveredUseCaseImpl(
    private val messageStateRepository: MessageStateRepository,
) : MarkMessageAsDeliveredUseCase, TraceableUseCase {

    /**
     * Adds no validation or error handling, so repository failures reach the caller.
     */
    override suspend fun invoke(messageRemoteId: String) {
        messageStateRepository.markMessageAsDelivered(messageRemoteId)
    }
}
