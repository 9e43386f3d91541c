/*
 * Declares suspending access to a JSON web token authentication, which may be null, and a
 * one-minute refresh offset.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

interface JsonWebTokenAuthenticationRepository {
    suspend fun getJsonWebTokenAuthentication(): JsonWebTokenAuthentication?

    companion object {
        const val DEFAULT_REFRESH_OFFSET_IN_MINUTES = 1L
    }
}
