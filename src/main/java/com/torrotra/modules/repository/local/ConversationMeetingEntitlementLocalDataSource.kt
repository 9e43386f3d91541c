/*
 * Declares storage for a conversation's meeting entitlement, written as a whole object and read
 * back by the conversation's remote id.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationMeetingEntitlement

interface ConversationMeetingEntitlementLocalDataSource {
    suspend fun setConversationMeetingEntitlement(conversationMeetingEntitlement: ConversationMeetingEntitlement)

    suspend fun getConversationMeetingEntitlement(conversationRemoteId: String): ConversationMeetingEntitlement?
}
