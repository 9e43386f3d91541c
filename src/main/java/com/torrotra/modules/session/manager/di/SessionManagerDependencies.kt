/*
 * Declares the session manager layer as a container of manager properties, each typed by its own
 * interface from the manager package. SessionManagerDependenciesImpl fulfils it by building each
 * manager lazily over one local data source. The exception is sessionManager, which is built over
 * this container itself, so code holding only this interface can reach every manager.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.manager.AnalyticsInformationManager
import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import com.torrotra.modules.session.manager.JsonWebTokenAuthenticationManager
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.KeyManagerInformationManager
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.session.manager.PodInformationManager
import com.torrotra.modules.session.manager.PodVersionManager
import com.torrotra.modules.session.manager.PubNubConfigurationManager
import com.torrotra.modules.session.manager.SessionManager
import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManager
import com.torrotra.modules.session.manager.UserInformationManager

interface SessionManagerDependencies {
    val analyticsInformationManager: AnalyticsInformationManager
    val firebaseAuthenticationManager: FirebaseAuthenticationManager
    val jsonWebTokenAuthenticationManager: JsonWebTokenAuthenticationManager
    val keyManagerAuthenticationManager: KeyManagerAuthenticationManager
    val podAuthenticationManager: PodAuthenticationManager
    val podInformationManager: PodInformationManager
    val podVersionManager: PodVersionManager
    val pubNubConfigurationManager: PubNubConfigurationManager
    val keyManagerInformationManager: KeyManagerInformationManager
    /**
     * In SessionManagerDependenciesImpl, this is the only manager built from the container itself
     * rather than from a single data source. Every other property in this interface is therefore
     * within its reach.
     */
    val sessionManager: SessionManager
    val trustedDeviceAuthenticationManager: TrustedDeviceAuthenticationManager
    val userInformationManager: UserInformationManager
}
