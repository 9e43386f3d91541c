/*
 * Declares refreshing a conversation's members; forceRefresh defaults to false, and the result is
 * a Tried of result or Error, or null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshConversationMemberResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface RefreshConversationMemberUseCase {
    suspend operator fun invoke(conversationRemoteId: String, forceRefresh: Boolean = false): Tried<RefreshConversationMemberResult, Error>?
}
