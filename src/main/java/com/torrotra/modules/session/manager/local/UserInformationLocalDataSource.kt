package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.UserInformation
import kotlinx.coroutines.flow.Flow

interface UserInformationLocalDataSource : SingleInstanceEntityLocalDataSource<UserInformation> {

    /**
     * Each value the returned flow emits may be null.
     */
    suspend fun getFlow(): Flow<UserInformation?>
}
