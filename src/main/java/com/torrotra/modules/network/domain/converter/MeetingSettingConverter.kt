/*
 * Turns a network meeting setting into a domain setting plus its entitlement rules, all tagged
 * with the caller's iteration number. Rules whose action or type string is not recognised are
 * logged with an error code and dropped, so the rule list can be shorter than the input or empty.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.TriedException
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule as DomainMeetingEntitlementRule
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule.Action
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule.Type
import com.torrotra.modules.entitlement.domain.MeetingSetting as DomainMeetingSetting
import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Both parts get the same iteration, which ties each rule to the setting it came with.
 */
fun MeetingSetting.toDomainMeetingSettingAndEntitlementRule(clock: Clock, iteration: Long): MeetingSettingAndEntitlementRule {
    return MeetingSettingAndEntitlementRule(
        toDomainMeetingSetting(clock, iteration),
        entitlementRules.toDomainMeetingEntitlementRules(iteration)
    )
}

/**
 * Missing size limits become 0, so a null maxConferenceSize and a maxSessionSize of 12 give 0 and
 * 12.
 */
fun MeetingSetting.toDomainMeetingSetting(clock: Clock, iteration: Long): DomainMeetingSetting {
    return DomainMeetingSetting(
        iteration,
        clock.now(),
        maxConferenceSize ?: 0,
        maxSessionSize ?: 0)
}

/**
 * A null list gives an empty list rather than null, and mapNotNull skips rules that fail
 * conversion.
 */
fun Iterable<MeetingSetting.EntitlementRule>?.toDomainMeetingEntitlementRules(meetingSettingIteration: Long): List<DomainMeetingEntitlementRule> {
    return this?.mapNotNull {
        it.toDomainMeetingEntitlementRule(meetingSettingIteration)
    } ?: emptyList()
}

private fun MeetingSetting.EntitlementRule.toDomainMeetingEntitlementRule(iteration: Long): DomainMeetingEntitlementRule? {
    // Action is checked before type, so a rule with both unknown logs only the action error.
    val action = toDomainMeetingEntitlementRuleAction(action) ?: return null
    val type = toDomainMeetingEntitlementRuleType(type) ?: return null
    // A missing tenant ID is stored as 0 in roomCreatorPodId.
    val roomCreatorPodId = roomCreatorTenantId ?: 0L
    return DomainMeetingEntitlementRule(
        meetingSettingIteration = iteration,
        action = action,
        type = type,
        roomCreatorPodId = roomCreatorPodId,
        roomSubType = roomSubType
    )
}

/**
 * Only these exact, case-sensitive strings match; null and any other value reach the logging
 * branch.
 */
private fun toDomainMeetingEntitlementRuleType(value: String?): Type? {
    return when (value) {
        "roomCreatorTenantId" -> Type.ROOM_CREATOR_POD_ID
        "roomSubType" -> Type.ROOM_SUBTYPE
        else -> {
            Log.e(TriedException(), "Unknown meeting entitlement rule type: '$value' (Error code: ${ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE})")
            return null
        }
    }
}

private fun toDomainMeetingEntitlementRuleAction(value: String?): Action? {
    return when (value) {
        "query" -> Action.QUERY
        "useOpen" -> Action.OPEN_MEETING
        else -> {
            Log.e(TriedException(), "Unknown meeting entitlement rule action: '$value' (Error code: ${ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION})")
            return null
        }
    }
}
