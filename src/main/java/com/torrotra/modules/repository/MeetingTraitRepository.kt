/*
 * Declares a suspending lookup of a conversation's meeting entitlement type, which may be null.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationMeetingEntitlement

interface MeetingTraitRepository {
    suspend fun getMeetingEntitlementType(conversation: Conversation): ConversationMeetingEntitlement.Type?
}
