/*
 * Contract for remote message access: reading one message, reading a conversation's latest
 * envelopes, and suppressing a message by its id. Only the single-message read may yield null.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.domain.SuppressMessage

interface MessageRemoteDataSource {

    suspend fun getMessage(conversationRemoteId: String, messageRemoteId: String): Message?

    suspend fun getLastMessages(conversationRemoteId: String): List<Messages.Envelope>

    suspend fun suppressMessage(messageRemoteId: String): SuppressMessage
}
