/*
 * Implements UserInformationManager over a local data source. The nullable-wrapped source backs
 * the generic single-instance base, while the unwrapped source is kept as a field so the user id
 * can be streamed from it directly.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.UserInformation
import com.torrotra.modules.session.manager.local.UserInformationLocalDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserInformationManagerImpl(
    private val userInformationLocalDataSource: UserInformationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<UserInformation?>(userInformationLocalDataSource.nullable()), UserInformationManager {

    override fun default(): UserInformation? = null

    /**
     * Yields null when get() returns no UserInformation.
     */
    override suspend fun getCurrentUserId(): String? = get()?.currentUserId

    override suspend fun getCurrentUserIdFlow(): Flow<String?> {
        // Maps each emission of the local source's flow to its user id, so a null entity becomes a
        // null id; this flow comes from the unwrapped source, not through the base class.
        return userInformationLocalDataSource.getFlow().map { it?.currentUserId }
    }
}
