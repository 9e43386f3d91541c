/*
 * Declares a suspend unpin request that takes the conversation's remote ID and its conversation
 * type.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.network.request.UpdatePinnedMessageRequest

interface UnpinMessageUseCase {
    suspend operator fun invoke(
        conversationRemoteId: String,
        conversationType: UpdatePinnedMessageRequest.ConversationType
    )
}
