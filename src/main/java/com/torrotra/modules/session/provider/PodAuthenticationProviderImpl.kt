/*
 * Serves the pod session key and anti-CSRF token by passing each suspend getter straight to
 * PodAuthenticationManager. The deprecated properties reach the same manager calls by blocking on
 * those getters.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.PodAuthenticationManager
import kotlinx.coroutines.runBlocking

class PodAuthenticationProviderImpl(
    private val podAuthenticationManager: PodAuthenticationManager
) : PodAuthenticationProvider {

    @Deprecated("Use coroutine method", ReplaceWith("getPodSessionKey()"))
    override val podSessionKey: String?
        get() {
            // Each read blocks the current thread through runBlocking and asks the manager again,
            // so no value is kept between reads.
            return runBlocking { getPodSessionKey() }
        }

    override suspend fun getPodSessionKey(): String? {
        return podAuthenticationManager.getPodSessionKey()
    }

    @Deprecated("Use coroutine method", ReplaceWith("getPodAntiCsrfToken()"))
    override val podAntiCsrfToken: String?
        get() {
            return runBlocking { getPodAntiCsrfToken() }
        }

    override suspend fun getPodAntiCsrfToken(): String? {
        return podAuthenticationManager.getPodAntiCsrfToken()
    }
}
