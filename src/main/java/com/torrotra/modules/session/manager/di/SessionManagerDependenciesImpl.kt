/*
 * Builds the concrete session managers on demand from a supplied set of local data sources. Each
 * property is a Kotlin lazy delegate, so a manager is constructed on its first read and later
 * reads return that same instance. Construction is synchronized by default, so concurrent first
 * reads still create only one instance. Each manager takes its data source from
 * sessionLocalDataSourceDependencies at that first read, not when the container is created. The
 * session manager instead receives this container, and because it too is lazy, the container is
 * fully constructed before it is handed over.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.manager.AnalyticsInformationManager
import com.torrotra.modules.session.manager.AnalyticsInformationManagerImpl
import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import com.torrotra.modules.session.manager.FirebaseAuthenticationManagerImpl
import com.torrotra.modules.session.manager.JsonWebTokenAuthenticationManager
import com.torrotra.modules.session.manager.JsonWebTokenAuthenticationManagerImpl
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManagerImpl
import com.torrotra.modules.session.manager.KeyManagerInformationManager
import com.torrotra.modules.session.manager.KeyManagerInformationManagerImpl
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManagerImpl
import com.torrotra.modules.session.manager.PodInformationManager
import com.torrotra.modules.session.manager.PodInformationManagerImpl
import com.torrotra.modules.session.manager.PodVersionManager
import com.torrotra.modules.session.manager.PodVersionManagerImpl
import com.torrotra.modules.session.manager.PubNubConfigurationManager
import com.torrotra.modules.session.manager.PubNubConfigurationManagerImpl
import com.torrotra.modules.session.manager.SessionManager
import com.torrotra.modules.session.manager.SessionManagerImpl
import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManager
import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManagerImpl
import com.torrotra.modules.session.manager.UserInformationManager
import com.torrotra.modules.session.manager.UserInformationManagerImpl

/**
 * Each container instance holds its own set of managers, so two containers built over the same
 * data sources yield separate manager objects.
 */
class SessionManagerDependenciesImpl(
    private val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies
): SessionManagerDependencies {
    /**
     * For example, reading analyticsInformationManager twice calls the
     * AnalyticsInformationManagerImpl constructor once and returns the same object both times.
     */
    override val analyticsInformationManager: AnalyticsInformationManager by lazy {
        AnalyticsInformationManagerImpl(
            sessionLocalDataSourceDependencies.analyticsInformationLocalDataSource
        )
    }
    override val firebaseAuthenticationManager: FirebaseAuthenticationManager by lazy {
        FirebaseAuthenticationManagerImpl(
            sessionLocalDataSourceDependencies.firebaseAuthenticationLocalDataSource
        )
    }
    override val keyManagerAuthenticationManager: KeyManagerAuthenticationManager by lazy {
        KeyManagerAuthenticationManagerImpl(
            sessionLocalDataSourceDependencies.keyManagerAuthenticationLocalDataSource
        )
    }
    override val keyManagerInformationManager: KeyManagerInformationManager by lazy {
        KeyManagerInformationManagerImpl(
            sessionLocalDataSourceDependencies.keyManagerInformationLocalDataSource
        )
    }
    override val jsonWebTokenAuthenticationManager: JsonWebTokenAuthenticationManager by lazy {
        JsonWebTokenAuthenticationManagerImpl(
            sessionLocalDataSourceDependencies.jsonWebTokenAuthenticationLocalDataSource
        )
    }
    override val podAuthenticationManager: PodAuthenticationManager by lazy {
        PodAuthenticationManagerImpl(
            sessionLocalDataSourceDependencies.podAuthenticationLocalDataSource
        )
    }
    // The first constructor parameter keeps its default value
    override val podInformationManager: PodInformationManager by lazy {
        // The argument is passed by name so that the earlier parameter falls back to its default.
        // Written positionally, the data source would fill that first parameter instead.
        PodInformationManagerImpl(
            podInformationLocalDataSource = sessionLocalDataSourceDependencies.podInformationLocalDataSource
        )
    }
    override val podVersionManager: PodVersionManager by lazy {
        PodVersionManagerImpl(sessionLocalDataSourceDependencies.podVersionLocalDataSource)
    }
    override val pubNubConfigurationManager: PubNubConfigurationManager by lazy {
        PubNubConfigurationManagerImpl(
            sessionLocalDataSourceDependencies.pubNubConfigurationLocalDataSource
        )
    }
    override val sessionManager: SessionManager by lazy {
        // Passing this is possible because the lazy block runs only after construction has
        // finished. SessionManagerImpl receives the container as a SessionManagerDependencies, so
        // it can read any of the other managers, each created only when it is read.
        SessionManagerImpl(
            this
        )
    }
    override val trustedDeviceAuthenticationManager: TrustedDeviceAuthenticationManager by lazy {
        TrustedDeviceAuthenticationManagerImpl(
            sessionLocalDataSourceDependencies.trustedDeviceAuthenticationLocalDataSource
        )
    }
    override val userInformationManager: UserInformationManager by lazy {
        UserInformationManagerImpl(
            sessionLocalDataSourceDependencies.userInformationLocalDataSource
        )
    }
}
