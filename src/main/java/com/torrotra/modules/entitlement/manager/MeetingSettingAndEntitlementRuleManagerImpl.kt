/*
 * Backs the meeting-setting rule manager with its local data source, adapted by nullable() to the
 * nullable entity type; every member except default() comes from the shared single-instance base
 * class.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule
import com.torrotra.modules.entitlement.manager.local.MeetingSettingAndEntitlementRuleLocalDataSource
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable

internal class MeetingSettingAndEntitlementRuleManagerImpl(
    meetingSettingAndEntitlementRuleLocalDataSource: MeetingSettingAndEntitlementRuleLocalDataSource,
) : SimpleSingleInstanceEntityManagerImpl<MeetingSettingAndEntitlementRule?>(
    meetingSettingAndEntitlementRuleLocalDataSource.nullable(),
), MeetingSettingAndEntitlementRuleManager {

    /**
     * The fallback is null, so no placeholder rule is ever built.
     */
    override fun default(): MeetingSettingAndEntitlementRule? = null
}
