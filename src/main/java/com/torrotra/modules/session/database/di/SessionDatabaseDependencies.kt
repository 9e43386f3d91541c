/*
 * Hands out the session database and a data access object for each kind of session data:
 * analytics, several authentication types, key manager, pod, PubNub, utilities and user
 * information. Consumers depend on this interface rather than building the database themselves.
 * Every member is a suspend getter that returns one object. The interface sets no order between
 * calls, and it leaves to the implementation whether repeated calls share one instance.
 */
package com.torrotra.modules.session.database.di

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
 * Because each getter is a suspend function, it can only be called from a coroutine or another
 * suspend function, and an implementation may suspend before it returns.
 */
interface SessionDatabaseDependencies {

    suspend fun getAnalyticsInformationDao(): AnalyticsInformationDao

    suspend fun getFirebaseAuthenticationDao(): FirebaseAuthenticationDao

    suspend fun getIntuneAuthenticationDao(): IntuneAuthenticationDao

    suspend fun getJsonWebTokenAuthenticationDao(): JsonWebTokenAuthenticationDao

    suspend fun getKeyManagerAuthenticationDao(): KeyManagerAuthenticationDao

    suspend fun getKeyManagerInformationDao(): KeyManagerInformationDao

    suspend fun getPodAuthenticationDao(): PodAuthenticationDao

    suspend fun getPodInformationDao(): PodInformationDao

    suspend fun getPodVersionDao(): PodVersionDao

    suspend fun getPubNubConfigurationDao(): PubNubConfigurationDao

    /**
     * Unlike the other getters, this one returns the database itself rather than a single data
     * access object.
     */
    suspend fun getSessionDatabase(): SessionDatabase

    suspend fun getSessionUtilDao(): SessionUtilDao

    suspend fun getTrustedDeviceAuthenticationDao(): TrustedDeviceAuthenticationDao

    suspend fun getUserInformationDao(): UserInformationDao
}
