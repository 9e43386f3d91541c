/*
 * Fetches a conversation's members from the back end. The remote id and the list converter go into
 * a ConversationMemberRequest, and the shared executor runs it. The decoded list in the response
 * body is then returned as it is.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.ConversationMember
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.ConversationMemberRequest

internal class ConversationMemberRemoteDataSourceImpl(private val networkRequestExecutor: NetworkRequestExecutor,
                                                      private val conversationMemberJsonConverter: JsonConverter<List<ConversationMember>>
) : ConversationMemberRemoteDataSource {

    override suspend fun getConversationMembers(conversationRemoteId: String): List<ConversationMember> {
        // A fresh request is built on every call, and nothing is cached between calls.
        val request = ConversationMemberRequest(conversationMemberJsonConverter, conversationRemoteId)
        return networkRequestExecutor.execute(request).body
    }
}
