/*
 * Suspending lookup of a conversation's meeting entitlement type by its remote id, with a nullable
 * result.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationMeetingEntitlement

interface GetConversationMeetingEntitlementTypeUseCase {
    suspend operator fun invoke(conversationRemoteId: String): ConversationMeetingEntitlement.Type?
}
