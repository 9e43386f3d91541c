/*
 * Takes all single-instance storage behaviour from the generic base class by handing it the
 * suspending DAO provider. It adds no code of its own, so behaviour changes belong in the base or
 * the DAO.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.MeetingSettingAndEntitlementRuleDao
import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl

class MeetingSettingAndEntitlementRuleLocalDataSourceImpl(
    meetingSettingAndEntitlementRuleDao: suspend () -> MeetingSettingAndEntitlementRuleDao
) :
    SingleInstanceEntityLocalDataSourceImpl<MeetingSettingAndEntitlementRule>(
        meetingSettingAndEntitlementRuleDao
    ),
    MeetingSettingAndEntitlementRuleLocalDataSource
