/*
 * Manager for KeyManagerAuthentication that adds field accessors on top of the inherited
 * single-instance storage. Each accessor reads the whole record with get() and then picks out one
 * field.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSource

class KeyManagerAuthenticationManagerImpl(
    keyManagerAuthenticationLocalDataSource: KeyManagerAuthenticationLocalDataSource
) : KeyManagerAuthenticationManager,
    SimpleSingleInstanceEntityManagerImpl<KeyManagerAuthentication?>(keyManagerAuthenticationLocalDataSource.nullable()) {

    /**
     * get() may yield null. The safe call then returns null instead of throwing, and the same
     * holds for the CSRF token accessor below.
     */
    override suspend fun getKeyManagerSessionKey(): String? =
        get()?.keyManagerSessionKey

    override suspend fun getKeyManagerAntiCsrfToken(): String? =
        get()?.keyManagerAntiCsrfToken

    /**
     * A null default means the accessors above return null until a record is stored.
     */
    override fun default(): KeyManagerAuthentication? = null
}
