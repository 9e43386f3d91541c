/*
 * Implements the user id lookup by forwarding directly to the injected provider, adding no caching
 * or transformation.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.session.provider.UserInformationProvider

class UserInformationRepositoryImpl(
    private val userInformationProvider: UserInformationProvider
) : UserInformationRepository {
    override suspend fun getCurrentUserId(): String? = userInformationProvider.getCurrentUserId()
}
