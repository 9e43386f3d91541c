/*
 * Supplies the entitlement database and its DAOs from a Context and a
 * SupportSQLiteOpenHelper.Factory held for the object's lifetime. Every DAO getter goes through
 * getEntitlementDatabase, which evaluates EntitlementDatabase(context, factory) on every call, so
 * each DAO handed out comes from the database obtained by that particular call.
 */
package com.torrotra.modules.entitlement.database.di

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.entitlement.database.EntitlementDatabase
import com.torrotra.modules.entitlement.database.dao.EntitlementUtilDao
import com.torrotra.modules.entitlement.database.dao.FederationEntitlementDao
import com.torrotra.modules.entitlement.database.dao.MeetingSettingAndEntitlementRuleDao
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao

class EntitlementDatabaseDependenciesImpl(
    private val context: Context,
    private val factory: SupportSQLiteOpenHelper.Factory
) : EntitlementDatabaseDependencies {
    /**
     * No field keeps the result here, so whether repeated calls share one database depends
     * entirely on what EntitlementDatabase(context, factory) returns.
     */
    override suspend fun getEntitlementDatabase(): EntitlementDatabase {
        return EntitlementDatabase(context, factory)
    }

    override suspend fun getUserEntitlementDao(): UserEntitlementDao {
        return getEntitlementDatabase().userEntitlementDao()
    }

    override suspend fun getPodEntitlementDao(): PodEntitlementDao {
        return getEntitlementDatabase().podEntitlementDao()
    }

    override suspend fun getMeetingSettingAndEntitlementRuleDao(): MeetingSettingAndEntitlementRuleDao {
        return getEntitlementDatabase().meetingSettingAndEntitlementRuleDao()
    }

    override suspend fun getEntitlementUtilDao(): EntitlementUtilDao {
        return getEntitlementDatabase().entitlementUtilDao()
    }

    override suspend fun getFederationEntitlementDao(): FederationEntitlementDao {
        return getEntitlementDatabase().federationEntitlementDao()
    }
}
