/*
 * Extends the message attribute repository with internal write operations: inserting prepared
 * attributes, building them from network messages paired with optional strings plus id lookup
 * maps, and suppressing one message's attributes.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.network.domain.Message

interface MessageAttributeRepositoryInternal : MessageAttributeRepository {
    suspend fun insertMessageAttributes(messageAttributes: MessageAttributes)
    suspend fun insertMessageAttributes(
        networkMessagesAndStates: List<Pair<Message, String?>>,
        conversationKeys: Map<Pair<String, Long>, ConversationKey>,
        messageIds: Map<String, Long>,
        userIds: Map<String, Long>
    )

    suspend fun suppressMessageAttributes(messageRemoteId: String, messageId: Long)
}
