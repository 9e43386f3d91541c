/*
 * Suspend contract fetching one conversation's full detail once by remote id; the result is
 * nullable.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationAndAllDetail

interface GetConversationAndAllDetailUseCase {
    suspend operator fun invoke(conversationRemoteId: String): ConversationAndAllDetail?
}
