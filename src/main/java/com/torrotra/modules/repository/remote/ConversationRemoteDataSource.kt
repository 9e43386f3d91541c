/*
 * Declares the remote operations on conversations: reading info, searching, listing the top, the
 * selected or all conversations, switching mute and hidden state, and setting the pinned message.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.domain.ConversationInterface
import com.torrotra.modules.network.request.UpdatePinnedMessageRequest

interface ConversationRemoteDataSource {
    suspend fun getConversationInfo(conversationRemoteId: String): ConversationInfo
    /**
     * userRemoteId defaults to null, so callers may search by the query alone; results come back
     * as RoomPartial entries.
     */
    suspend fun get(query: String, userRemoteId: String? = null): List<ConversationInterface.RoomPartial>
    suspend fun getTopConversations(): List<ConversationInterface>
    suspend fun getConversations(conversationRemoteIds: Set<String>): List<ConversationInterface>
    suspend fun muteConversation(conversationRemoteId: String)
    suspend fun unmuteConversation(conversationRemoteId: String)
    suspend fun hideConversation(conversationRemoteId: String)
    suspend fun unhideConversation(conversationRemoteId: String)
    suspend fun getAllConversations(): List<ConversationInterface>
    /**
     * messageRemoteId is nullable, and conversationType uses the enum nested in
     * UpdatePinnedMessageRequest.
     */
    suspend fun updatePinnedMessage(conversationRemoteId: String,
                                    messageRemoteId: String?,
                                    conversationType: UpdatePinnedMessageRequest.ConversationType)
}
