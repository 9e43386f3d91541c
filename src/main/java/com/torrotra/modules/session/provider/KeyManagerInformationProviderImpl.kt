/*
 * Exposes the key manager base URL by passing straight through to KeyManagerInformationManager,
 * with a deprecated property that wraps the suspend getter for callers outside coroutines.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.KeyManagerInformationManager
import kotlinx.coroutines.runBlocking

class KeyManagerInformationProviderImpl(
    private val keyManagerInformationManager: KeyManagerInformationManager
) : KeyManagerInformationProvider {

    /**
     * runBlocking holds the calling thread until getKeyManagerBaseUrl returns, and Java callers
     * see InterruptedException if that thread is interrupted.
     */
    @Deprecated("Use coroutine method", ReplaceWith("getKeyManagerBaseUrl()"))
    override val keyManagerBaseUrl: String?
        @Throws(InterruptedException::class)
        get() = runBlocking { getKeyManagerBaseUrl() }

    override suspend fun getKeyManagerBaseUrl(): String? {
        return keyManagerInformationManager.getKeyManagerBaseUrl()
    }
}
