package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.UnreadMessageCountRequest

/**
 * This data source requests the unread message counts from the back end every time they are
 * requested.
 */
internal class UnreadMessageRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val unreadMessageCountJsonConverter: JsonConverter<UnreadMessageCount>
) : UnreadMessageRemoteDataSource {

    override suspend fun getUnreadMessageCount(): UnreadMessageCount {
        val request = UnreadMessageCountRequest(unreadMessageCountJsonConverter)
        return networkRequestExecutor.execute(request).body
    }
}
