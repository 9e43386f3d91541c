/*
 * Forwards session-wide lifecycle calls to the per-entity managers held in the dependencies
 * object. preCache and invalidate each call the matching method on the same ten managers, in the
 * same fixed order.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.session.manager.di.SessionManagerDependencies

internal class SessionManagerImpl constructor(private val sessionManagerDependencies: SessionManagerDependencies) :
    SessionManager {

    /**
     * The calls run one after another, and each suspends until it finishes before the next starts.
     * If one throws, the managers after it are not pre-cached.
     */
    override suspend fun preCache() {
        sessionManagerDependencies.run {
            analyticsInformationManager.preCache()
            firebaseAuthenticationManager.preCache()
            keyManagerAuthenticationManager.preCache()
            keyManagerInformationManager.preCache()
            jsonWebTokenAuthenticationManager.preCache()
            podAuthenticationManager.preCache()
            podInformationManager.preCache()
            pubNubConfigurationManager.preCache()
            trustedDeviceAuthenticationManager.preCache()
            userInformationManager.preCache()
        }
    }

    /**
     * The managers are invalidated one at a time in the same order as in preCache. An exception
     * from any manager stops the loop, so the later managers keep their state.
     */
    override suspend fun invalidate() {
        sessionManagerDependencies.run {
            analyticsInformationManager.invalidate()
            firebaseAuthenticationManager.invalidate()
            keyManagerAuthenticationManager.invalidate()
            keyManagerInformationManager.invalidate()
            jsonWebTokenAuthenticationManager.invalidate()
            podAuthenticationManager.invalidate()
            podInformationManager.invalidate()
            pubNubConfigurationManager.invalidate()
            trustedDeviceAuthenticationManager.invalidate()
            userInformationManager.invalidate()
        }
    }
}
