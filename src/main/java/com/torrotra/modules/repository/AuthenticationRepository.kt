package com.torrotra.modules.repository

import com.torrotra.modules.domain.Authentication

/**
 * The authentication repository
 */
interface AuthenticationRepository {
    /**
     * Check the authentication against the pod
     */
    suspend fun checkPodAuthentication(): Authentication
}
