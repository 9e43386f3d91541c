/*
 * Declares the entitlement managers that a consumer can obtain: a general manager, plus separate
 * managers for meeting settings with entitlement rules, for pods and for users.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.manager.EntitlementManager
import com.torrotra.modules.entitlement.manager.MeetingSettingAndEntitlementRuleManager
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.entitlement.manager.UserEntitlementManager

interface EntitlementManagerDependencies {

    val entitlementManager: EntitlementManager

    val meetingSettingAndEntitlementRuleManager: MeetingSettingAndEntitlementRuleManager

    val podEntitlementManager: PodEntitlementManager

    val userEntitlementManager: UserEntitlementManager

}
