/*
 * Forwards preCache and invalidate to the meeting-setting rule, pod and user entitlement managers
 * from the injected dependencies, in that order, one after another.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies

internal class EntitlementManagerImpl(
    private val entitlementManagerDependencies: EntitlementManagerDependencies,
) : EntitlementManager {

    /**
     * The calls run in sequence, so if one throws, the managers after it are not pre-cached.
     */
    override suspend fun preCache() {
        entitlementManagerDependencies.meetingSettingAndEntitlementRuleManager.preCache()
        entitlementManagerDependencies.podEntitlementManager.preCache()
        entitlementManagerDependencies.userEntitlementManager.preCache()
    }

    override suspend fun invalidate() {
        entitlementManagerDependencies.meetingSettingAndEntitlementRuleManager.invalidate()
        entitlementManagerDependencies.podEntitlementManager.invalidate()
        entitlementManagerDependencies.userEntitlementManager.invalidate()
    }
}
