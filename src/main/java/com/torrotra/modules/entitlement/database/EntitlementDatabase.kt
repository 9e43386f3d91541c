/*
 * Declares the Room database for entitlement data: five entity tables, two column converters and
 * one accessor per DAO. Callers get the instance through the suspending invoke operator. It hands
 * the context and open-helper factory to a lazy coroutine holder, which builds the database with
 * the name, version and migration chain declared here. DATABASE_VERSION and the migrations array
 * have to move together, because the builder receives both.
 */
package com.torrotra.modules.entitlement.database

import android.content.Context
import androidx.room.Database
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.core.DatabaseBuilder
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter
import com.torrotra.modules.entitlement.database.converter.FederationExternalNetworkTypeConverter
import com.torrotra.modules.entitlement.database.dao.EntitlementUtilDao
import com.torrotra.modules.entitlement.database.dao.FederationEntitlementDao
import com.torrotra.modules.entitlement.database.dao.MeetingSettingAndEntitlementRuleDao
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao
import com.torrotra.modules.entitlement.database.migration.MigrationFrom10To11
import com.torrotra.modules.entitlement.database.migration.MigrationFrom11To12
import com.torrotra.modules.entitlement.database.migration.MigrationFrom12To13
import com.torrotra.modules.entitlement.database.migration.MigrationFrom13To14
import com.torrotra.modules.entitlement.database.migration.MigrationFrom14To15
import com.torrotra.modules.entitlement.database.migration.MigrationFrom15To16
import com.torrotra.modules.entitlement.database.migration.MigrationFrom1To2
import com.torrotra.modules.entitlement.database.migration.MigrationFrom2To3
import com.torrotra.modules.entitlement.database.migration.MigrationFrom3To4
import com.torrotra.modules.entitlement.database.migration.MigrationFrom4To5
import com.torrotra.modules.entitlement.database.migration.MigrationFrom5To6
import com.torrotra.modules.entitlement.database.migration.MigrationFrom6To7
import com.torrotra.modules.entitlement.database.migration.MigrationFrom7To8
import com.torrotra.modules.entitlement.database.migration.MigrationFrom8To9
import com.torrotra.modules.entitlement.database.migration.MigrationFrom9To10
import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement

/**
 * Room maps each listed entity class to a table in this database; adding, removing or changing one
 * alters the schema and needs a version bump with a matching migration.
 */
@Database(
    entities = [
        FederationEntitlement::class,
        MeetingEntitlementRule::class,
        MeetingSetting::class,
        PodEntitlement::class,
        UserEntitlement::class
    ],
    version = DATABASE_VERSION,
    exportSchema = true
)
/**
 * Declared on the database class, these converters apply to every entity and DAO in it, storing
 * FederationExternalNetwork as its int value and OffsetDateTime through the shared converter.
 */
@TypeConverters(
    FederationExternalNetworkTypeConverter::class,
    OffsetDateTimeConverter::class
)
abstract class EntitlementDatabase : BaseDatabase(DATABASE_NAME) {
    companion object {
        const val DATABASE_NAME = "entitlement_database.db"

        /**
         * Packs both arguments into one Pair because the lazy holder takes a single input; since
         * the instance is built once, the context and factory of the first call are the ones the
         * database is built with.
         */
        suspend operator fun invoke(
            context: Context,
            factory: SupportSQLiteOpenHelper.Factory
        ): EntitlementDatabase = DATABASE(context to factory)

        /**
         * Holds one step per version, in ascending order from 1 up to 16; DATABASE_VERSION is 16,
         * so raising it means appending the next step here, or this array offers no path from the
         * previous version.
         */
        internal val migrations = arrayOf<Migration>(
            MigrationFrom1To2(),
            MigrationFrom2To3(),
            MigrationFrom3To4(),
            MigrationFrom4To5(),
            MigrationFrom5To6(),
            MigrationFrom6To7(),
            MigrationFrom7To8(),
            MigrationFrom8To9(),
            MigrationFrom9To10(),
            MigrationFrom10To11(),
            MigrationFrom11To12(),
            MigrationFrom12To13(),
            MigrationFrom13To14(),
            MigrationFrom14To15(),
            MigrationFrom15To16()
        )

        // Built once on first use, then shared by every caller
        private val DATABASE: LazyCoroutine<Pair<Context, SupportSQLiteOpenHelper.Factory>, EntitlementDatabase> =
            lazyCoroutine { (context, factory) ->
                DatabaseBuilder.buildDatabase(
                    context,
                    factory,
                    EntitlementDatabase::class,
                    DATABASE_NAME,
                    DATABASE_VERSION,
                    migrations
                )
            }
    }

    /**
     * Room generates the bodies of these abstract accessors, each returning a DAO bound to this
     * database instance.
     */
    abstract fun federationEntitlementDao(): FederationEntitlementDao

    abstract fun meetingSettingAndEntitlementRuleDao(): MeetingSettingAndEntitlementRuleDao

    abstract fun podEntitlementDao(): PodEntitlementDao

    abstract fun userEntitlementDao(): UserEntitlementDao

    abstract fun entitlementUtilDao(): EntitlementUtilDao
}
