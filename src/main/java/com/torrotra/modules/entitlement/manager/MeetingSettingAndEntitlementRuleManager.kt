/*
 * Single-instance manager for the meeting-setting rule, with a nullable type so an absent rule can
 * be null.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager

interface MeetingSettingAndEntitlementRuleManager :
    SimpleSingleInstanceEntityManager<MeetingSettingAndEntitlementRule?>
