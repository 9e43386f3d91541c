/*
 * Returns the cached key manager authentication, or requests new tokens with the pod session key
 * and caches the result when nothing is cached. The public method checks the cache without a lock,
 * then takes a shared mutex and checks again before the private refresh runs. The refresh stores a
 * new authentication only when the response is usable.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Token
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainToken
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

import java.time.Clock

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class KeyManagerAuthenticationRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val keyManagerAuthenticationManager: KeyManagerAuthenticationManager,
    private val podAuthenticationManager: PodAuthenticationManager,
    private val tokenRemoteDataSource: TokenRemoteDataSource
) : KeyManagerAuthenticationRepository {

    /**
     * Returns null when nothing is cached and the refresh fails or is refused.
     */
    override suspend fun getKeyManagerAuthentication(): KeyManagerAuthentication? {
        keyManagerAuthenticationManager.get()?.let {
            return it
        }
        // Re-check under the lock so only one refresh runs at a time.
        return mutex.withLock {
            keyManagerAuthenticationManager.get() ?: getKeyManagerAuthenticationSynchronized()
        }
    }

    private suspend fun getKeyManagerAuthenticationSynchronized(): KeyManagerAuthentication? {
        // Without a pod session key no request is made; the error is logged and null is returned.
        val podSessionKey = podAuthenticationManager.getPodSessionKey() ?: run {
            Log.e(NullPointerException("Pod session key is null"))
            return null
        }
        val response = tokenRemoteDataSource.refreshKeyManagerTokens(podSessionKey)
        val status = response.token.toDomainToken().status?.optionalValue
        Log.i("Refresh key manager tokens status is $status")
        // The token's status decides the branch: a null status is logged as an error, while
        // UNAUTHORIZED returns null with no error log.
        return if (status == null) {
            Log.e(NullPointerException("Token status is null"))
            null
        } else if (status == Token.Status.UNAUTHORIZED) {
            null
        } else {
            // Any other status still needs both the session key and the anti-CSRF token; if either
            // is missing, nothing is cached.
            val keyManagerSessionKey = response.keyManagerSessionKey ?: run {
                Log.e(NullPointerException("Key manager session key is null"))
                return null
            }
            val keyManagerAntiCsrfToken = response.keyManagerAntiCsrfToken ?: run {
                Log.e(NullPointerException("Key manager anti CSRF token is null"))
                return null
            }
            // Stamped with the current time of the injected clock.
            val keyManagerAuthentication = KeyManagerAuthentication(
                clock.now(),
                keyManagerSessionKey,
                keyManagerAntiCsrfToken
            )
            keyManagerAuthenticationManager.set(keyManagerAuthentication)
            keyManagerAuthentication
        }
    }

    companion object {
        /**
         * Held in the companion object, so every instance of this class shares one lock and
         * refreshes never overlap across instances.
         */
        private val mutex by lazy { Mutex() }
    }
}
