/*
 * Decides a conversation's meeting entitlement type. It fetches the conversation, reports anything
 * that is not a room as an internal meeting, then applies the first matching rule from the meeting
 * settings. A QUERY rule defers to the trait repository. It returns null when the conversation
 * cannot be fetched or the settings fail to load.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.logging.Log

internal class ConversationMeetingEntitlementRepositoryImpl(
    private val conversationRepository: ConversationRepository,
    private val meetingSettingAndEntitlementRuleRepository: MeetingSettingAndEntitlementRuleRepository,
    private val meetingTraitRepository: MeetingTraitRepository
) : ConversationMeetingEntitlementRepository {

    override suspend fun getConversationMeetingEntitlementType(conversationRemoteId: String): ConversationMeetingEntitlement.Type? {
        conversationRepository.fetchAndReturnConversation(conversationRemoteId)?.let { conversation ->

            if (conversation.inflatedFields?.type != Conversation.Type.ROOM) {
                return ConversationMeetingEntitlement.Type.INTERNAL_MEETING
            }

            val meetingSettingAndEntitlementRule = try {
                meetingSettingAndEntitlementRuleRepository.getMeetingSettingAndEntitlementRule()
            } catch (throwable: Throwable) {
                Log.e("Meeting setting and entitlement rule not found for conversation with ID: '$conversationRemoteId'")
                return null
            }

            // Rules are checked in list order and the first match wins; no match, including an
            // empty list, gives INTERNAL_MEETING.
            val rule: MeetingEntitlementRule = meetingSettingAndEntitlementRule
                .meetingEntitlementRule
                .firstOrNull { it.match(conversation) }
                ?: return ConversationMeetingEntitlement.Type.INTERNAL_MEETING

            return when (rule.action) {
                MeetingEntitlementRule.Action.OPEN_MEETING -> ConversationMeetingEntitlement.Type.OPEN_MEETING
                MeetingEntitlementRule.Action.QUERY -> meetingTraitRepository.getMeetingEntitlementType(conversation)
            }

        }

        // Reached only when fetchAndReturnConversation returns null, since every path inside let
        // returns.
        return null
    }

    private fun MeetingEntitlementRule.match(conversation: Conversation): Boolean = when (type) {
        // With missing inflated or complementary fields the subtype is null, which equals
        // roomSubType only if that is null too.
        MeetingEntitlementRule.Type.ROOM_SUBTYPE -> conversation.inflatedFields?.complementary?.subtype == roomSubType
        MeetingEntitlementRule.Type.ROOM_CREATOR_POD_ID -> conversation.inflatedFields?.complementary?.creator.isRoomCreator(
            roomCreatorPodId
        )
    }

    // The creator id carries the pod id in the bits above POD_ID_LENGTH
    private fun String?.isRoomCreator(roomCreatorPodId: Long): Boolean =
        this?.toLongOrNull()?.run { this shr POD_ID_LENGTH == roomCreatorPodId } ?: false

    private companion object {
        /**
         * For example, creator "137438953473" is 2^37+1, and shifting right by 36 gives 2, so it
         * matches pod id 2; a null or non-numeric creator gives false.
         */
        private const val POD_ID_LENGTH = 36
    }

}
