/*
 * Marks a message suppressed through the message repository, not the message state repository used
 * for delivered and rejected.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class MarkMessageAsSuppressedUseCaseImpl(
    private val messageRepository: MessageRepository
) : MarkMessageAsSuppressedUseCase,
    TraceableUseCase {

    /**
     * The remote id is passed through unchanged.
     */
    override suspend fun invoke(messageRemoteId: String) {
        messageRepository.markMessageAsSuppressed(messageRemoteId)
    }
}
