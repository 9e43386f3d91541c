/*
 * Resolves a conversation's meeting entitlement type and prefers a locally stored entitlement
 * keyed by the conversation's remote id. Otherwise it fetches the meeting trait remotely, converts
 * its entitlement type, and stores the result with the current time before returning it. Stored
 * entries are not checked for age, so once saved they are returned on every later call.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.network.domain.converter.toDomainMeetingEntitlementType
import com.torrotra.modules.repository.local.ConversationMeetingEntitlementLocalDataSource
import com.torrotra.modules.repository.remote.MeetingTraitRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

import java.time.Clock

class MeetingTraitRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val meetingTraitRemoteDataSource: MeetingTraitRemoteDataSource,
    private val conversationMeetingEntitlementLocalDataSource: ConversationMeetingEntitlementLocalDataSource
) : MeetingTraitRepository {

    override suspend fun getMeetingEntitlementType(
        conversation: Conversation
    ): ConversationMeetingEntitlement.Type? {
        val meetingEntitlement = conversationMeetingEntitlementLocalDataSource
            .getConversationMeetingEntitlement(conversation.remoteId)
        // A stored entitlement whose type is null is treated like no record and falls through to
        // the remote fetch.
        meetingEntitlement?.type?.let {
            return@getMeetingEntitlementType it
        }
        // Any exception from the remote call propagates, and nothing is written locally.
        val meetingTrait = meetingTraitRemoteDataSource.getMeetingTrait(conversation.remoteId)
        val entitlementType = meetingTrait.entitlementType.toDomainMeetingEntitlementType(
            conversation.remoteId
        )
        conversationMeetingEntitlementLocalDataSource.setConversationMeetingEntitlement(
            ConversationMeetingEntitlement(conversation.remoteId, now(clock), entitlementType)
        )
        return entitlementType
    }
}
