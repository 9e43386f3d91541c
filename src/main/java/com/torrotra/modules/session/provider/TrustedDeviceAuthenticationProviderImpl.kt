/*
 * Both token accessors end in the same manager call, because the property only blocks on the
 * suspend getter, so callers get the same value either way.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManager
import kotlinx.coroutines.runBlocking

/**
 * Implementation of the TrustedDeviceAuthenticationProvider
 */
class TrustedDeviceAuthenticationProviderImpl internal constructor(
        private val trustedDeviceAuthenticationManager: TrustedDeviceAuthenticationManager
) : TrustedDeviceAuthenticationProvider {

    /**
     * runBlocking holds the calling thread until the manager answers, so reading this on a thread
     * that must stay responsive stalls that thread.
     */
    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getTrustedDeviceToken()"))
    override val trustedDeviceToken: String?
        @Throws(InterruptedException::class)
        get() = runBlocking {
            getTrustedDeviceToken()
        }

    override suspend fun getTrustedDeviceToken(): String? = trustedDeviceAuthenticationManager.getTrustedDeviceToken()
}
