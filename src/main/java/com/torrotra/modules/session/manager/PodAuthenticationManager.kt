/*
 * Contract for the single pod authentication record, with shortcuts for its session key and
 * anti-CSRF token.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.PodAuthentication

interface PodAuthenticationManager : SimpleSingleInstanceEntityManager<PodAuthentication?> {

    /**
     * Returns null when no pod authentication record is available.
     */
    suspend fun getPodSessionKey(): String?

    suspend fun getPodAntiCsrfToken(): String?
}
