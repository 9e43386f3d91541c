/*
 * Specializes the generic single-instance local data source for meeting setting and entitlement
 * rules, adding no members.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

interface MeetingSettingAndEntitlementRuleLocalDataSource :
    SingleInstanceEntityLocalDataSource<MeetingSettingAndEntitlementRule>
