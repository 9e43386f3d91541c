/*
 * Forwards each lookup to KeyManagerAuthenticationManager: the session key and anti-CSRF token
 * through its dedicated getters, and the whole authentication record through its get method.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager

class KeyManagerAuthenticationProviderImpl(
    private val keyManagerAuthenticationManager: KeyManagerAuthenticationManager
) : KeyManagerAuthenticationProvider {

    override suspend fun getKeyManagerSessionKey(): String? =
        keyManagerAuthenticationManager.getKeyManagerSessionKey()

    override suspend fun getKeyManagerAntiCsrfToken(): String? =
        keyManagerAuthenticationManager.getKeyManagerAntiCsrfToken()

    /**
     * Passes the manager's get result through unchanged, null included.
     */
    override suspend fun getExistingKeyManagerAuthentication(): KeyManagerAuthentication? =
        keyManagerAuthenticationManager.get()
}
