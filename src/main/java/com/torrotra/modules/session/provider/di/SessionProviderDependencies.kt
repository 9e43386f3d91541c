/*
 * Declares the nine session providers a consumer of this module can obtain, each as a read-only
 * property typed by its provider interface, so callers never see the concrete classes. The
 * interface promises nothing about when instances are built or whether repeated reads return the
 * same object; that is left to the implementation.
 */
package com.torrotra.modules.session.provider.di

import com.torrotra.modules.session.provider.AnalyticsInformationProvider
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.PubNubConfigurationProvider
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProvider
import com.torrotra.modules.session.provider.UserInformationProvider

/**
 * Every property type is non-nullable, so any implementation must hand back a real provider for
 * each of the nine, even when a feature behind it is not in use.
 */
interface SessionProviderDependencies {
    val analyticsInformationProvider: AnalyticsInformationProvider
    val firebaseAuthenticationProvider: FirebaseAuthenticationProvider
    val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider
    val keyManagerInformationProvider: KeyManagerInformationProvider
    val podAuthenticationProvider: PodAuthenticationProvider
    val podInformationProvider: PodInformationProvider
    val pubNubConfigurationProvider: PubNubConfigurationProvider
    val trustedDeviceAuthenticationProvider: TrustedDeviceAuthenticationProvider
    val userInformationProvider: UserInformationProvider
}
