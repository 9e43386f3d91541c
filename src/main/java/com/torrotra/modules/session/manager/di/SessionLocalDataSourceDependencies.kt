/*
 * Declares, as read-only properties, the local data sources that the session manager layer is
 * built from, with no implementation given here. SessionManagerDependenciesImpl takes an instance
 * of this interface and pulls from it the data source each manager wraps, one data source per
 * manager. It reads each one only when that manager is first used. Besides the data sources, it
 * exposes the session database dependency container, so one object supplies everything the manager
 * layer sits on.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.database.di.SessionDatabaseDependencies
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.IntuneAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.JsonWebTokenAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSource
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSource
import com.torrotra.modules.session.manager.local.PodVersionLocalDataSource
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSource
import com.torrotra.modules.session.manager.local.SessionUtilLocalDataSource
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSource
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSource

/**
 * All property types are non-null, so an implementation must return a usable object from each. The
 * manager container hands these values straight into constructors with no checks of its own.
 */
interface SessionLocalDataSourceDependencies {
    val analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource
    val firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource
    val intuneAuthenticationLocalDataSource: IntuneAuthenticationLocalDataSource
    val jsonWebTokenAuthenticationLocalDataSource: JsonWebTokenAuthenticationLocalDataSource
    val keyManagerAuthenticationLocalDataSource: KeyManagerAuthenticationLocalDataSource
    val keyManagerInformationLocalDataSource: KeyManagerInformationLocalDataSource
    val podAuthenticationLocalDataSource: PodAuthenticationLocalDataSource
    val podInformationLocalDataSource: PodInformationLocalDataSource
    val podVersionLocalDataSource: PodVersionLocalDataSource
    val pubNubConfigurationLocalDataSource: PubNubConfigurationLocalDataSource
    /**
     * Unlike its neighbours, this property is not a single data source but a dependency container
     * for the session database.
     */
    val sessionDatabaseDependencies: SessionDatabaseDependencies
    val sessionUtilLocalDataSource: SessionUtilLocalDataSource
    val trustedDeviceAuthenticationLocalDataSource: TrustedDeviceAuthenticationLocalDataSource
    val userInformationLocalDataSource: UserInformationLocalDataSource
}
