package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UnreadMessageCount

interface UnreadMessageRemoteDataSource {
    suspend fun getUnreadMessageCount(): UnreadMessageCount
}
