/*
 * Declares how the meeting settings and entitlement rule is fetched, with a default refresh period
 * of 60 minutes.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule

interface MeetingSettingAndEntitlementRuleRepository {
    suspend fun getMeetingSettingAndEntitlementRule(): MeetingSettingAndEntitlementRule
    companion object {
        const val DEFAULT_REFRESH_MEETING_SETTINGS_PERIOD_IN_MINUTES = 60L
    }
}
