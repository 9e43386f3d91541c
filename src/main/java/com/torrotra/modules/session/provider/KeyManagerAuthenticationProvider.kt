/*
 * Exposes the key manager session key, the anti-CSRF token and the existing authentication record
 * as nullable suspend lookups.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.KeyManagerAuthentication

interface KeyManagerAuthenticationProvider {

    suspend fun getKeyManagerSessionKey(): String?

    suspend fun getKeyManagerAntiCsrfToken(): String?

    suspend fun getExistingKeyManagerAuthentication(): KeyManagerAuthentication?
}
