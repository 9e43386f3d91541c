/*
 * Declares a manager for a nullable TrustedDeviceAuthentication, with a suspend accessor for its
 * trusted device token.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

interface TrustedDeviceAuthenticationManager : SimpleSingleInstanceEntityManager<TrustedDeviceAuthentication?> {
    suspend fun getTrustedDeviceToken(): String?
}
