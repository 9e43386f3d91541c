/*
 * Declares a manager for one nullable UserInformation entity, adding a one-shot and a streamed
 * lookup of the current user id.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.UserInformation

import kotlinx.coroutines.flow.Flow

interface UserInformationManager : SimpleSingleInstanceEntityManager<UserInformation?> {
    suspend fun getCurrentUserId(): String?
    suspend fun getCurrentUserIdFlow(): Flow<String?>
}
