/*
 * Wires the entitlement managers to their local data sources. Each manager is built lazily, on
 * first access only. Three managers each take one data source from the injected local data source
 * dependencies, while the entitlement manager receives this whole container.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.manager.EntitlementManager
import com.torrotra.modules.entitlement.manager.EntitlementManagerImpl
import com.torrotra.modules.entitlement.manager.MeetingSettingAndEntitlementRuleManager
import com.torrotra.modules.entitlement.manager.MeetingSettingAndEntitlementRuleManagerImpl
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.entitlement.manager.PodEntitlementManagerImpl
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import com.torrotra.modules.entitlement.manager.UserEntitlementManagerImpl

class EntitlementManagerDependenciesImpl(
    private val entitlementLocalDataSourceDependencies: EntitlementLocalDataSourceDependencies
) : EntitlementManagerDependencies {

    /**
     * Passing this gives the entitlement manager a container that also exposes the other three
     * managers. By default, by lazy runs its initializer once under synchronization, so every
     * caller shares one instance.
     */
    override val entitlementManager: EntitlementManager by lazy {
        EntitlementManagerImpl(this)
    }

    override val meetingSettingAndEntitlementRuleManager: MeetingSettingAndEntitlementRuleManager by lazy {
        MeetingSettingAndEntitlementRuleManagerImpl(
            entitlementLocalDataSourceDependencies.meetingSettingAndEntitlementRuleLocalDataSource
        )
    }

    override val podEntitlementManager: PodEntitlementManager by lazy {
        PodEntitlementManagerImpl(entitlementLocalDataSourceDependencies.podEntitlementLocalDataSource)
    }

    override val userEntitlementManager: UserEntitlementManager by lazy {
        UserEntitlementManagerImpl(entitlementLocalDataSourceDependencies.userEntitlementLocalDataSource)
    }
}
