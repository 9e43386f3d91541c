/*
 * Builds each session provider by wrapping the matching manager taken from a
 * SessionManagerDependencies instance, so the provider layer sits directly on the manager layer.
 * Every property uses Kotlin's lazy delegate, so a provider is created on first access and the
 * same instance is returned afterwards for the life of this object. Creating
 * SessionProviderDependenciesImpl builds nothing; a manager is read from
 * sessionManagerDependencies only when its provider is first requested, so the manager object must
 * still be usable at that later time.
 */
package com.torrotra.modules.session.provider.di

import com.torrotra.modules.session.manager.di.SessionManagerDependencies
import com.torrotra.modules.session.provider.AnalyticsInformationProvider
import com.torrotra.modules.session.provider.AnalyticsInformationProviderImpl
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.FirebaseAuthenticationProviderImpl
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProviderImpl
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProviderImpl
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProviderImpl
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.PodInformationProviderImpl
import com.torrotra.modules.session.provider.PubNubConfigurationProvider
import com.torrotra.modules.session.provider.PubNubConfigurationProviderImpl
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProvider
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProviderImpl
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.session.provider.UserInformationProviderImpl

/**
 * The reference is kept for the whole lifetime of this object because every initializer below
 * reads from it on first access, not in the constructor.
 */
class SessionProviderDependenciesImpl(
    private val sessionManagerDependencies: SessionManagerDependencies
) : SessionProviderDependencies {

    /**
     * lazy with no mode argument is synchronized, so concurrent first reads from several threads
     * still build only one AnalyticsInformationProviderImpl; the same holds for every property
     * below.
     */
    override val analyticsInformationProvider: AnalyticsInformationProvider by lazy {
        AnalyticsInformationProviderImpl(sessionManagerDependencies.analyticsInformationManager)
    }

    override val firebaseAuthenticationProvider: FirebaseAuthenticationProvider by lazy {
        FirebaseAuthenticationProviderImpl(sessionManagerDependencies.firebaseAuthenticationManager)
    }

    /**
     * Key manager authentication and key manager information each wrap their own manager property,
     * so the two providers can be backed by different objects.
     */
    override val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider by lazy {
        KeyManagerAuthenticationProviderImpl(sessionManagerDependencies.keyManagerAuthenticationManager)
    }

    override val keyManagerInformationProvider: KeyManagerInformationProvider by lazy {
        KeyManagerInformationProviderImpl(sessionManagerDependencies.keyManagerInformationManager)
    }

    override val podAuthenticationProvider: PodAuthenticationProvider by lazy {
        PodAuthenticationProviderImpl(sessionManagerDependencies.podAuthenticationManager)
    }

    /**
     * As with the key manager pair, pod authentication and pod information are built from two
     * separate managers.
     */
    override val podInformationProvider: PodInformationProvider by lazy {
        PodInformationProviderImpl(sessionManagerDependencies.podInformationManager)
    }

    override val pubNubConfigurationProvider: PubNubConfigurationProvider by lazy {
        PubNubConfigurationProviderImpl(sessionManagerDependencies.pubNubConfigurationManager)
    }

    override val trustedDeviceAuthenticationProvider: TrustedDeviceAuthenticationProvider by lazy {
        TrustedDeviceAuthenticationProviderImpl(sessionManagerDependencies.trustedDeviceAuthenticationManager)
    }

    /**
     * If reading the manager or the constructor throws, lazy stores no value and the next access
     * to this property runs the initializer again.
     */
    override val userInformationProvider: UserInformationProvider by lazy {
        UserInformationProviderImpl(sessionManagerDependencies.userInformationManager)
    }

}
