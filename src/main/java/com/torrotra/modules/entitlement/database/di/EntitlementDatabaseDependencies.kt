/*
 * Declares how callers obtain the entitlement database and its user, pod, meeting setting and
 * rule, utility and federation DAOs. Every member is suspend, so each can only be called from a
 * coroutine or another suspend function.
 */
package com.torrotra.modules.entitlement.database.di

import com.torrotra.modules.entitlement.database.EntitlementDatabase
import com.torrotra.modules.entitlement.database.dao.EntitlementUtilDao
import com.torrotra.modules.entitlement.database.dao.FederationEntitlementDao
import com.torrotra.modules.entitlement.database.dao.MeetingSettingAndEntitlementRuleDao
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao

interface EntitlementDatabaseDependencies {
    /**
     * The interface leaves open whether this returns a new or a shared database instance.
     */
    suspend fun getEntitlementDatabase(): EntitlementDatabase
    suspend fun getUserEntitlementDao(): UserEntitlementDao
    suspend fun getPodEntitlementDao(): PodEntitlementDao
    suspend fun getMeetingSettingAndEntitlementRuleDao(): MeetingSettingAndEntitlementRuleDao
    suspend fun getEntitlementUtilDao(): EntitlementUtilDao
    suspend fun getFederationEntitlementDao(): FederationEntitlementDao
}
