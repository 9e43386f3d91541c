/*
 * Declares suspending retrieval of key manager authentication, which may be null.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.session.domain.KeyManagerAuthentication

interface KeyManagerAuthenticationRepository {
    suspend fun getKeyManagerAuthentication(): KeyManagerAuthentication?
}
