/*
 * Contract for looking up one message by its conversation and message remote ids.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Message

interface GetMessageUseCase {
    suspend operator fun invoke(conversationRemoteId: String, messageRemoteId: String): Message?
}
