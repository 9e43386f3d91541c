/*
 * Turns the stream of the user's entitlements into a meeting configuration for one conversation.
 * Each time the entitlement repository emits a UserEntitlement, the conversation's meeting
 * entitlement type is read again and mapped to two flags: whether the user may join calls and
 * whether calls are screen-share only. invoke then clears the join flag for cross-pod
 * conversations. No mutable state is kept between emissions, so the output follows the entitlement
 * flow one value at a time.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.ConversationMeetingConfiguration
import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.domain.ConversationMeetingEntitlement.Type.INTERNAL_MEETING
import com.torrotra.modules.domain.ConversationMeetingEntitlement.Type.OPEN_MEETING
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.domain.canParticipateInInternalMeeting
import com.torrotra.modules.entitlement.domain.canParticipateInOpenMeeting
import com.torrotra.modules.entitlement.domain.isScreenShareOnlyInternalMeeting
import com.torrotra.modules.entitlement.domain.isScreenShareOnlyOpenMeeting
import com.torrotra.modules.repository.ConversationMeetingEntitlementRepository
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetSymphonyMeetingConfigurationUseCaseImpl(
    private val conversationMeetingEntitlementRepository: ConversationMeetingEntitlementRepository,
    private val entitlementRepository: EntitlementRepository,
) : GetSymphonyMeetingConfigurationUseCase, TraceableUseCase {

    /**
     * isCrossPod is read from the conversation on every emission, so the cross-pod rule runs
     * after, and overrides, whatever the entitlement mapping decided.
     */
    override suspend fun invoke(
        conversationRemoteId: String,
        conversation: ConversationInflatedFullyInterface
    ): Flow<ConversationMeetingConfiguration> =
        getSymphonyMeetingConfiguration(conversationRemoteId)
            .map { configuration ->
                configuration.cannotParticipateInCallInCrossPod(conversation.isCrossPod)
            }

    /**
     * The meeting entitlement type is fetched inside map, so it is looked up afresh for every
     * entitlement change rather than cached.
     */
    private fun getSymphonyMeetingConfiguration(conversationRemoteId: String) = entitlementRepository.getUserEntitlementFlow()
        .map { userEntitlement ->
            conversationMeetingEntitlementRepository
                .getConversationMeetingEntitlementType(conversationRemoteId)
                .toConversationMeetingConfiguration(userEntitlement)
        }

    private fun ConversationMeetingEntitlement.Type?.toConversationMeetingConfiguration(userEntitlement: UserEntitlement) =
        convertToConversationMeetingConfiguration(userEntitlement)

    private fun ConversationMeetingEntitlement.Type?.convertToConversationMeetingConfiguration(
        userEntitlement: UserEntitlement
    ) = when (this) {
        // With no known meeting type the user must be allowed in both kinds; for example internal
        // true and open false gives canParticipateInCalls false.
        null -> userEntitlement.fallBackConfiguration()
        INTERNAL_MEETING -> ConversationMeetingConfiguration(
            canParticipateInCalls = userEntitlement.canParticipateInInternalMeeting(),
            isScreenShareOnly = userEntitlement.isScreenShareOnlyInternalMeeting()
        )

        OPEN_MEETING -> ConversationMeetingConfiguration(
            canParticipateInCalls = userEntitlement.canParticipateInOpenMeeting(),
            isScreenShareOnly = userEntitlement.isScreenShareOnlyOpenMeeting()
        )
    }

    /**
     * isScreenShareOnly is always false here, whatever the user's screen-share entitlements say.
     */
    private fun UserEntitlement.fallBackConfiguration() =
        ConversationMeetingConfiguration(
            canParticipateInCalls = this.canParticipateInInternalMeeting() && this.canParticipateInOpenMeeting(),
            isScreenShareOnly = false
        )

    private fun ConversationMeetingConfiguration.cannotParticipateInCallInCrossPod(
        isCrossPod: Boolean
    ) = if (isCrossPod) {
        // Only the join flag is overridden; isScreenShareOnly keeps the value chosen from the
        // entitlement type.
        this.copy(canParticipateInCalls = false)
    } else {
        this
    }
}
