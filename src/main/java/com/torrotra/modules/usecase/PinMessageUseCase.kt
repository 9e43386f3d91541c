/*
 * Declares the use case that pins one message in a conversation.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.network.request.UpdatePinnedMessageRequest

interface PinMessageUseCase {
    suspend operator fun invoke(conversationRemoteId: String, messageRemoteId: String, conversationType: UpdatePinnedMessageRequest.ConversationType)
}
