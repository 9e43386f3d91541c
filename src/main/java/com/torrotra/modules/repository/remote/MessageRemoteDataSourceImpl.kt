/*
 * Fetches message data for a conversation by building one typed request per operation and handing
 * it to the injected NetworkRequestExecutor. Each method pairs its request with the JSON
 * converters it needs, runs it, and unwraps the response body. No state is kept between calls
 * beyond the executor and converters given to the constructor.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageContextualSearchResult
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.domain.SuppressMessage
import com.torrotra.modules.network.domain.SuppressMessageRequestBody
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.MessageContextualSearchRequest
import com.torrotra.modules.network.request.MessagesRequest
import com.torrotra.modules.network.request.SuppressMessageRequest

class MessageRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val messagesJsonConverter: JsonConverter<Messages>,
    private val suppressMessageJsonConverter: JsonConverter<SuppressMessage>,
    private val suppressMessageRequestBodyJsonConverter: JsonConverter<SuppressMessageRequestBody>,
    private val messageContextualSearchResultJsonConverter: JsonConverter<MessageContextualSearchResult>
) : MessageRemoteDataSource {

    override suspend fun getLastMessages(conversationRemoteId: String): List<Messages.Envelope> {
        val messagesRequest =
            MessagesRequest(messagesJsonConverter, conversationRemoteId, LAST_MESSAGES_LIMIT)
        // Only the envelopes of the decoded body are returned; the limit of 5 is passed in the
        // request.
        return networkRequestExecutor.execute(messagesRequest).body.envelopes
    }

    override suspend fun getMessage(conversationRemoteId: String, messageRemoteId: String): Message? {
        val messageContextualSearchRequest = MessageContextualSearchRequest(
            messageContextualSearchResultJsonConverter,
            conversationRemoteId,
            messageRemoteId,
            0,
            1
        )
        val queryResults =
            networkRequestExecutor.execute(messageContextualSearchRequest).body.queryResults
        // A missing level (no query results, an empty list, no social messages) yields null rather
        // than throwing, and a result is accepted only when both its message id and conversation
        // id equal the requested ones.
        val socialMessages = queryResults?.firstOrNull()?.socialMessages
        val socialMessage = socialMessages?.firstOrNull {
            it.message.id == messageRemoteId && it.message.conversationId == conversationRemoteId
        }
        return socialMessage?.message
    }

    override suspend fun suppressMessage(messageRemoteId: String): SuppressMessage {
        val suppressMessageRequest = SuppressMessageRequest(
            suppressMessageJsonConverter,
            suppressMessageRequestBodyJsonConverter,
            messageRemoteId
        )
        // The request gets both the response converter and the request-body converter; the decoded
        // body is returned as it is.
        return networkRequestExecutor.execute(suppressMessageRequest).body
    }

    companion object {
        private const val LAST_MESSAGES_LIMIT = 5
    }
}
