/*
 * Manages one stored TrustedDeviceAuthentication, which may be null, by passing the local data
 * source, wrapped with nullable(), to the generic single-instance manager base class, and exposes
 * its device token.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication
import com.torrotra.modules.session.manager.local.TrustedDeviceAuthenticationLocalDataSource

class TrustedDeviceAuthenticationManagerImpl(
    trustedDeviceAuthenticationLocalDataSource: TrustedDeviceAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<TrustedDeviceAuthentication?>(trustedDeviceAuthenticationLocalDataSource.nullable()), TrustedDeviceAuthenticationManager {

    /**
     * Supplies null as the base manager's default value.
     */
    override fun default(): TrustedDeviceAuthentication? = null

    /**
     * Yields null when get() returns no authentication; otherwise yields its token.
     */
    override suspend fun getTrustedDeviceToken(): String? = get()?.trustedDeviceToken

}
