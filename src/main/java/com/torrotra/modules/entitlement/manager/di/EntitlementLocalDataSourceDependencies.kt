/*
 * Declares, as read-only properties, the database dependencies and the local data sources an
 * entitlement component needs, for whatever graph implements this interface to supply. Each data
 * source property covers one kind of stored entitlement data.
 */
package com.torrotra.modules.entitlement.manager.di

import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependencies
import com.torrotra.modules.entitlement.manager.local.EntitlementUtilLocalDataSource
import com.torrotra.modules.entitlement.manager.local.FederationEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.MeetingSettingAndEntitlementRuleLocalDataSource
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSource
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSource

interface EntitlementLocalDataSourceDependencies {
    /**
     * Exposes the database dependency holder next to the data sources, so a consumer needs only
     * this one interface.
     */
    val entitlementDatabaseDependencies: EntitlementDatabaseDependencies
    val entitlementUtilLocalDataSource: EntitlementUtilLocalDataSource
    val federationEntitlementLocalDataSource: FederationEntitlementLocalDataSource
    val meetingSettingAndEntitlementRuleLocalDataSource: MeetingSettingAndEntitlementRuleLocalDataSource
    val podEntitlementLocalDataSource: PodEntitlementLocalDataSource
    /**
     * Same type as the data source that UserEntitlementManagerImpl takes in its constructor.
     */
    val userEntitlementLocalDataSource: UserEntitlementLocalDataSource
}
