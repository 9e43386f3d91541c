/*
 * Declares the lookup of a conversation's meeting entitlement type, which may be null.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationMeetingEntitlement

interface ConversationMeetingEntitlementRepository {
    suspend fun getConversationMeetingEntitlementType(conversationRemoteId: String): ConversationMeetingEntitlement.Type?
}
