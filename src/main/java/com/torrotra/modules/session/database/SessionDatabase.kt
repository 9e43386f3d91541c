/*
 * Defines the Room database for session data: twelve entity tables, their DAOs, two type
 * converters and the migration chain up to DATABASE_VERSION. Callers obtain it through the
 * suspending invoke operator, which packs the context and open-helper factory into a pair for a
 * lazyCoroutine. That lazyCoroutine hands both, with the name, version and migrations, to
 * DatabaseBuilder.buildDatabase.
 */
package com.torrotra.modules.session.database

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
import com.torrotra.modules.session.database.converter.AuthenticationTypeConverter
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao
import com.torrotra.modules.session.database.dao.JsonWebTokenAuthenticationDao
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao
import com.torrotra.modules.session.database.dao.PodAuthenticationDao
import com.torrotra.modules.session.database.dao.PodInformationDao
import com.torrotra.modules.session.database.dao.PodVersionDao
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao
import com.torrotra.modules.session.database.dao.SessionUtilDao
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao
import com.torrotra.modules.session.database.dao.UserInformationDao
import com.torrotra.modules.session.database.migration.MigrationFrom2To3
import com.torrotra.modules.session.database.migration.MigrationFrom3To4
import com.torrotra.modules.session.database.migration.MigrationFrom4To5
import com.torrotra.modules.session.database.migration.MigrationFrom5To6
import com.torrotra.modules.session.database.migration.MigrationFrom6To7
import com.torrotra.modules.session.database.migration.MigrationFrom7To8
import com.torrotra.modules.session.database.migration.MigrationFrom8To9
import com.torrotra.modules.session.database.migration.MigrationFrom9To10
import com.torrotra.modules.session.domain.AnalyticsInformation
import com.torrotra.modules.session.domain.FirebaseAuthentication
import com.torrotra.modules.session.domain.IntuneAuthentication
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.domain.KeyManagerInformation
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.domain.PodInformation
import com.torrotra.modules.session.domain.PodVersion
import com.torrotra.modules.session.domain.PubNubConfiguration
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication
import com.torrotra.modules.session.domain.UserInformation

/**
 * Each listed class becomes a table. Adding or changing one alters the schema, so DATABASE_VERSION
 * must rise and a matching migration must be added. With exportSchema true, Room writes the schema
 * out at compile time for each version.
 */
@Database(
    entities = [
        AnalyticsInformation::class,
        FirebaseAuthentication::class,
        IntuneAuthentication::class,
        KeyManagerAuthentication::class,
        KeyManagerInformation::class,
        JsonWebTokenAuthentication::class,
        PodAuthentication::class,
        PodInformation::class,
        PodVersion::class,
        PubNubConfiguration::class,
        TrustedDeviceAuthentication::class,
        UserInformation::class
    ],
    version = DATABASE_VERSION,
    exportSchema = true
)
/**
 * Declared at database level, so Room applies these converters to every entity and DAO here, and
 * fields of the types they handle need no per-entity annotation.
 */
@TypeConverters(AuthenticationTypeConverter::class, OffsetDateTimeConverter::class)
abstract class SessionDatabase : BaseDatabase(DATABASE_NAME) {

    /**
     * Room generates the body of each DAO getter in the subclass it creates for this abstract
     * class.
     */
    abstract fun analyticsInformationDao(): AnalyticsInformationDao

    abstract fun firebaseAuthenticationDao(): FirebaseAuthenticationDao

    abstract fun intuneAuthenticationDao(): IntuneAuthenticationDao

    abstract fun jsonWebTokenAuthenticationDao(): JsonWebTokenAuthenticationDao

    abstract fun keyManagerAuthenticationDao(): KeyManagerAuthenticationDao

    abstract fun keyManagerInformationDao(): KeyManagerInformationDao

    abstract fun podAuthenticationDao(): PodAuthenticationDao

    abstract fun podInformationDao(): PodInformationDao

    abstract fun podVersionDao(): PodVersionDao

    abstract fun pubNubConfigurationDao(): PubNubConfigurationDao

    /**
     * Unlike the other getters, this DAO has no entity of the same name in the list above.
     */
    abstract fun sessionUtilDao(): SessionUtilDao

    abstract fun trustedDeviceAuthenticationDao(): TrustedDeviceAuthenticationDao

    abstract fun userInformationDao(): UserInformationDao

    companion object {

        /**
         * This same name is passed both to BaseDatabase and to buildDatabase, so the two stay in
         * step.
         */
        const val DATABASE_NAME = "session_database.db"

        /**
         * Each step bridges two consecutive versions, running from 2 through to 10, which matches
         * DATABASE_VERSION. Raising the version to 11 therefore also needs a MigrationFrom10To11
         * appended here, or an existing version-10 file has no upgrade step in this array.
         */
        internal val migrations = arrayOf<Migration>(
            MigrationFrom2To3(),
            MigrationFrom3To4(),
            MigrationFrom4To5(),
            MigrationFrom5To6(),
            MigrationFrom6To7(),
            MigrationFrom7To8(),
            MigrationFrom8To9(),
            MigrationFrom9To10()
        )

        // Built once on first use, from the context and open helper factory passed in
        private val DATABASE: LazyCoroutine<Pair<Context, SupportSQLiteOpenHelper.Factory>, SessionDatabase> =
            lazyCoroutine { (context: Context, factory: SupportSQLiteOpenHelper.Factory) ->
                DatabaseBuilder.buildDatabase(
                    context = context,
                    factory = factory,
                    klass = SessionDatabase::class,
                    databaseName = DATABASE_NAME,
                    databaseVersion = DATABASE_VERSION,
                    migrations = migrations
                )
            }

        /**
         * The two arguments travel as one Pair because the lazyCoroutine takes a single input,
         * which its lambda destructures. The operator is suspend because obtaining the value goes
         * through the lazyCoroutine call.
         */
        suspend operator fun invoke(context: Context, factory: SupportSQLiteOpenHelper.Factory): SessionDatabase =
            DATABASE(context to factory)
    }
}
