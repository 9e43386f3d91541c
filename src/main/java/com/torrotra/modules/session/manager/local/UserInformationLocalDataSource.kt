package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.UserInformation
import kotlinx.coroutines.flow.Flow

interface UserInformationLocalDataSource : SingleInstanceEntityLocalDataSource<UserInformation> {

    /**
     * Both the returned flow and each value it emits may be null.
     */
    suspend fun getFlow(): Flow<UserInformation?>?
}
