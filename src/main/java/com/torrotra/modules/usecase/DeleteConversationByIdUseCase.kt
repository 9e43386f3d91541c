/*
 * Contract for deleting one conversation, identified by its remote id.
 */
package com.torrotra.modules.usecase

interface DeleteConversationByIdUseCase {
    suspend operator fun invoke(conversationRemoteId: String)
}
