/*
 * Contract for the key manager authentication record, plus shortcuts that read its individual
 * credential fields.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.KeyManagerAuthentication

interface KeyManagerAuthenticationManager :
    SimpleSingleInstanceEntityManager<KeyManagerAuthentication?> {

    /**
     * Returns null when no record is available.
     */
    suspend fun getKeyManagerSessionKey(): String?

    suspend fun getKeyManagerAntiCsrfToken(): String?
}
