/*
 * Room loads a MeetingSetting with every MeetingEntitlementRule whose setting iteration equals its
 * own, or an empty list if none match.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.Embedded
import androidx.room.Relation

data class MeetingSettingAndEntitlementRule(
    @Embedded
    val meetingSetting: MeetingSetting,
    @Relation(
        parentColumn = "meeting_setting_iteration",
        entityColumn = "meeting_entitlement_rule_meeting_setting_iteration"
    )
    val meetingEntitlementRule: List<MeetingEntitlementRule>
)
