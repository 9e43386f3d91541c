/*
 * Builds the session module's local data sources on top of one SessionDatabaseDependencies
 * instance passed in at construction. Each property is a lazy value, so its implementation is
 * created on first read and that same instance is returned afterwards. Every implementation
 * receives a lambda that looks up its DAO rather than the DAO itself, so building this object or a
 * data source calls no DAO getter. The properties share only sessionDatabaseDependencies and need
 * no particular order of access.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.database.di.SessionDatabaseDependencies
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.JsonWebTokenAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.JsonWebTokenAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSource
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PodVersionLocalDataSource
import com.torrotra.modules.session.manager.local.PodVersionLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSource
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.SessionUtilLocalDataSource
import com.torrotra.modules.session.manager.local.SessionUtilLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSourceImpl
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSource
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSourceImpl

/**
 * Session Local Data Source Dependencies Implementation
 */
internal class SessionLocalDataSourceDependenciesImpl(
    override val sessionDatabaseDependencies: SessionDatabaseDependencies,
) : SessionLocalDataSourceDependencies {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads from several threads
     * still construct only one AnalyticsInformationLocalDataSourceImpl.
     */
    override val analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource by lazy {
        // The trailing lambda runs getAnalyticsInformationDao only when the data source invokes
        // it, not while this constructor call executes.
        AnalyticsInformationLocalDataSourceImpl {
            sessionDatabaseDependencies.getAnalyticsInformationDao()
        }
    }

    /**
     * If the initializer throws, lazy stores no value and the next read runs the initializer again
     * instead of rethrowing a cached failure.
     */
    override val firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource by lazy {
        FirebaseAuthenticationLocalDataSourceImpl {
            sessionDatabaseDependencies.getFirebaseAuthenticationDao()
        }
    }

    /**
     * Reading this property for the first time creates the Intune data source; a second read
     * returns that same instance without calling the initializer.
     */
    override val intuneAuthenticationLocalDataSource: IntuneAuthenticationLocalDataSource by lazy {
        IntuneAuthenticationLocalDataSourceImpl {
            sessionDatabaseDependencies.getIntuneAuthenticationDao()
        }
    }

    /**
     * Shares sessionDatabaseDependencies with every other property here, so both key manager data
     * sources read through the same database dependency object.
     */
    override val keyManagerAuthenticationLocalDataSource: KeyManagerAuthenticationLocalDataSource by lazy {
        KeyManagerAuthenticationLocalDataSourceImpl {
            sessionDatabaseDependencies.getKeyManagerAuthenticationDao()
        }
    }

    /**
     * Kept apart from the authentication source above; each one gets its own DAO getter,
     * getKeyManagerInformationDao here.
     */
    override val keyManagerInformationLocalDataSource: KeyManagerInformationLocalDataSource by lazy {
        KeyManagerInformationLocalDataSourceImpl {
            sessionDatabaseDependencies.getKeyManagerInformationDao()
        }
    }

    /**
     * Only the getter reference is captured, so any change inside sessionDatabaseDependencies is
     * seen each time the data source invokes the lambda.
     */
    override val jsonWebTokenAuthenticationLocalDataSource: JsonWebTokenAuthenticationLocalDataSource by lazy {
        JsonWebTokenAuthenticationLocalDataSourceImpl {
            sessionDatabaseDependencies.getJsonWebTokenAuthenticationDao()
        }
    }

    /**
     * The three pod-related properties are independent; reading this one creates no pod
     * information or pod version data source.
     */
    override val podAuthenticationLocalDataSource: PodAuthenticationLocalDataSource by lazy {
        PodAuthenticationLocalDataSourceImpl {
            sessionDatabaseDependencies.getPodAuthenticationDao()
        }
    }

    /**
     * Wraps getPodInformationDao the same deferred way as the other properties.
     */
    override val podInformationLocalDataSource: PodInformationLocalDataSource by lazy {
        PodInformationLocalDataSourceImpl {
            sessionDatabaseDependencies.getPodInformationDao()
        }
    }

    /**
     * Built only when something first asks for pod version data.
     */
    override val podVersionLocalDataSource: PodVersionLocalDataSource by lazy {
        PodVersionLocalDataSourceImpl {
            sessionDatabaseDependencies.getPodVersionDao()
        }
    }

    /**
     * Follows the same lazy, single-instance pattern with getPubNubConfigurationDao.
     */
    override val pubNubConfigurationLocalDataSource: PubNubConfigurationLocalDataSource by lazy {
        PubNubConfigurationLocalDataSourceImpl {
            sessionDatabaseDependencies.getPubNubConfigurationDao()
        }
    }

    /**
     * Gets its own DAO getter, getSessionUtilDao, and shares no data source instance with the
     * other properties.
     */
    override val sessionUtilLocalDataSource: SessionUtilLocalDataSource by lazy {
        SessionUtilLocalDataSourceImpl {
            sessionDatabaseDependencies.getSessionUtilDao()
        }
    }

    /**
     * Access order does not matter: this source can be read before or after any other property
     * here.
     */
    override val trustedDeviceAuthenticationLocalDataSource: TrustedDeviceAuthenticationLocalDataSource by lazy {
        TrustedDeviceAuthenticationLocalDataSourceImpl {
            sessionDatabaseDependencies.getTrustedDeviceAuthenticationDao()
        }
    }

    /**
     * Last of the lazy data sources; like the rest, it is created once per
     * SessionLocalDataSourceDependenciesImpl instance.
     */
    override val userInformationLocalDataSource: UserInformationLocalDataSource by lazy {
        UserInformationLocalDataSourceImpl {
            sessionDatabaseDependencies.getUserInformationDao()
        }
    }
}
