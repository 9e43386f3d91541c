/*
 * Builds the entitlement module's local data sources from a database dependency holder, creating
 * each one on first access and reusing it afterwards. Every data source receives a lambda instead
 * of a DAO. The DAO getter on entitlementDatabaseDependencies therefore runs only when that data
 * source invokes the lambda, not when this holder or the data source is constructed.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependencies
import com.torrotra.modules.entitlement.manager.local.EntitlementUtilLocalDataSource
import com.torrotra.modules.entitlement.manager.local.EntitlementUtilLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.FederationEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.FederationEntitlementLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.MeetingSettingAndEntitlementRuleLocalDataSource
import com.torrotra.modules.entitlement.manager.local.MeetingSettingAndEntitlementRuleLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSourceImpl
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSourceImpl

/**
 * The database holder passed to the constructor is also exposed through the interface, so callers
 * can reach the DAO getters directly.
 */
class EntitlementLocalDataSourceDependenciesImpl(
        override val entitlementDatabaseDependencies: EntitlementDatabaseDependencies
) : EntitlementLocalDataSourceDependencies {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still produce a single
     * instance for each holder.
     */
    override val meetingSettingAndEntitlementRuleLocalDataSource: MeetingSettingAndEntitlementRuleLocalDataSource by lazy {
        MeetingSettingAndEntitlementRuleLocalDataSourceImpl { entitlementDatabaseDependencies.getMeetingSettingAndEntitlementRuleDao() }
    }

    /**
     * Follows the same pattern as the other properties, so repeated reads return the cached
     * instance.
     */
    override val entitlementUtilLocalDataSource: EntitlementUtilLocalDataSource by lazy {
        EntitlementUtilLocalDataSourceImpl { entitlementDatabaseDependencies.getEntitlementUtilDao() }
    }

    override val federationEntitlementLocalDataSource: FederationEntitlementLocalDataSource by lazy {
        FederationEntitlementLocalDataSourceImpl { entitlementDatabaseDependencies.getFederationEntitlementDao() }
    }

    override val podEntitlementLocalDataSource: PodEntitlementLocalDataSource by lazy {
        PodEntitlementLocalDataSourceImpl { entitlementDatabaseDependencies.getPodEntitlementDao() }
    }

    override val userEntitlementLocalDataSource: UserEntitlementLocalDataSource by lazy {
        UserEntitlementLocalDataSourceImpl { entitlementDatabaseDependencies.getUserEntitlementDao() }
    }

}
