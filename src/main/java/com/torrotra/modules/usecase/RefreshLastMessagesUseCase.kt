/*
 * Declares a suspending refresh of a conversation's last messages, with a message id that defaults
 * to null.
 */
package com.torrotra.modules.usecase

interface RefreshLastMessagesUseCase {
          suspend operator fun invoke(conversationRemoteId: String, messageRemoteId: String? = null)
}
