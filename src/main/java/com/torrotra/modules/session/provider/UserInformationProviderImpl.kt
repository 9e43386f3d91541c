/*
 * Passes requests for the user id to the user information manager, as a single value or as a Flow.
 * The deprecated property blocks on the suspend getter.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.UserInformationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class UserInformationProviderImpl internal constructor(
        private val userInformationManager: UserInformationManager
) : UserInformationProvider {

    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getCurrentUserId()"))
    override val currentUserId: String?
        get() = runBlocking {
            getCurrentUserId()
        }

    override suspend fun getCurrentUserId(): String? = userInformationManager.getCurrentUserId()
    /**
     * The Flow comes straight from the manager; this class adds no mapping, filtering or caching.
     */
    override suspend fun getCurrentUserIdFlow(): Flow<String?> =
            userInformationManager.getCurrentUserIdFlow()
}
