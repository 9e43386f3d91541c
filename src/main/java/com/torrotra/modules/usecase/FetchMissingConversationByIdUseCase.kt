/*
 * Contract for the repository's missing-conversation fetch, keyed by remote ID.
 */
package com.torrotra.modules.usecase

interface FetchMissingConversationByIdUseCase {
    suspend operator fun invoke(conversationRemoteId: String, isCurrentUserAMember: Boolean = false)
}
