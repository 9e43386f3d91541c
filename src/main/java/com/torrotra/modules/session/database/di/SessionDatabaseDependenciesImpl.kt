/*
 * Supplies a session database and its data access objects to callers through the
 * SessionDatabaseDependencies contract. Each getter builds the database from the stored context
 * and open-helper factory, then asks it for one DAO. Nothing is cached, so every call, including
 * each DAO request, goes through getSessionDatabase and gets its DAO from a newly constructed
 * SessionDatabase. The getters share no state beyond the two constructor values, so they can be
 * called in any order.
 */
package com.torrotra.modules.session.database.di

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.session.database.SessionDatabase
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

/**
 * The context and factory are kept for the object's lifetime and passed unchanged into every
 * SessionDatabase this class constructs.
 */
class SessionDatabaseDependenciesImpl(private val context: Context, private val factory: SupportSQLiteOpenHelper.Factory) : SessionDatabaseDependencies {

    /**
     * Builds a new SessionDatabase on every call, so two calls return two distinct instances, and
     * every DAO getter below relies on this.
     */
    override suspend fun getSessionDatabase(): SessionDatabase {
        return SessionDatabase(context, factory)
    }

    /**
     * Each DAO getter follows this pattern: suspend through getSessionDatabase, then return the
     * result of the matching accessor on that fresh instance.
     */
    override suspend fun getAnalyticsInformationDao(): AnalyticsInformationDao {
        return getSessionDatabase().analyticsInformationDao()
    }

    override suspend fun getFirebaseAuthenticationDao(): FirebaseAuthenticationDao {
        return getSessionDatabase().firebaseAuthenticationDao()
    }

    override suspend fun getIntuneAuthenticationDao(): IntuneAuthenticationDao {
        return getSessionDatabase().intuneAuthenticationDao()
    }

    override suspend fun getKeyManagerAuthenticationDao(): KeyManagerAuthenticationDao {
        return getSessionDatabase().keyManagerAuthenticationDao()
    }

    override suspend fun getKeyManagerInformationDao(): KeyManagerInformationDao {
        return getSessionDatabase().keyManagerInformationDao()
    }

    override suspend fun getJsonWebTokenAuthenticationDao(): JsonWebTokenAuthenticationDao {
        return getSessionDatabase().jsonWebTokenAuthenticationDao()
    }

    override suspend fun getPodAuthenticationDao(): PodAuthenticationDao {
        return getSessionDatabase().podAuthenticationDao()
    }

    override suspend fun getPodInformationDao(): PodInformationDao {
        return getSessionDatabase().podInformationDao()
    }

    override suspend fun getPodVersionDao(): PodVersionDao {
        return getSessionDatabase().podVersionDao()
    }

    override suspend fun getPubNubConfigurationDao(): PubNubConfigurationDao {
        return getSessionDatabase().pubNubConfigurationDao()
    }

    /**
     * The session utility DAO is obtained the same way, and none of these getters checks or wraps
     * the returned DAO.
     */
    override suspend fun getSessionUtilDao(): SessionUtilDao {
        return getSessionDatabase().sessionUtilDao()
    }

    override suspend fun getTrustedDeviceAuthenticationDao(): TrustedDeviceAuthenticationDao {
        return getSessionDatabase().trustedDeviceAuthenticationDao()
    }

    /**
     * As with the other getters, calling this twice goes through two separate SessionDatabase
     * instances rather than one shared database.
     */
    override suspend fun getUserInformationDao(): UserInformationDao {
        return getSessionDatabase().userInformationDao()
    }
}
