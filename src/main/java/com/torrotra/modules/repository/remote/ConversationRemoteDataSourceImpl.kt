/*
 * Reads and changes conversations on the server by building request objects and running each
 * through the shared network executor, then returning the parsed body. Paged list reads go through
 * the private getConversations helper. Lookups by id are split into batches that run at the same
 * time. getTopConversations merges two concurrent page requests into one list. Hide, mute and pin
 * calls send a flag or id and return nothing.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Conversation
import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.domain.ConversationInterface
import com.torrotra.modules.network.domain.ConversationSuggestion
import com.torrotra.modules.network.domain.Conversations
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.ConversationInfoRequest
import com.torrotra.modules.network.request.ConversationSuggestionRequest
import com.torrotra.modules.network.request.ConversationsRequest
import com.torrotra.modules.network.request.HideConversationRequest
import com.torrotra.modules.network.request.MuteConversationRequest
import com.torrotra.modules.network.request.UpdatePinnedMessageRequest

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class ConversationRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val conversationsJsonConverter: JsonConverter<Conversations>,
    private val conversationSuggestionJsonConverter: JsonConverter<ConversationSuggestion>,
    private val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody>,
    private val conversationInfoJsonConverter: JsonConverter<ConversationInfo>,
) : ConversationRemoteDataSource {

    /**
     * Page and batch sizes: 5000 conversations for the single full-list page, 50 ids per by-id
     * request, and 24 conversations per top-conversations request.
     */
    companion object {
        private const val ALL_CONVERSATIONS_LIMIT = 5000
        private const val MAX_CONVERSATION_LIMIT = 50
        private const val TOP_CONVERSATIONS_LIMIT = 24
    }

    /**
     * Sends two first-page requests of 24 at the same time, one with hidden conversations and one
     * without. It joins both lists and removes duplicates through a set, so this depends on
     * Conversation equality. The set keeps the order in which items were first seen, and the
     * result holds at most 48 items. If either request throws, coroutineScope cancels the other
     * and rethrows.
     */
    override suspend fun getTopConversations(): List<Conversation> =
        coroutineScope {
            awaitAll(
                async {
                    getConversations(
                        count = TOP_CONVERSATIONS_LIMIT,
                        includeHiddenConversation = true
                    )
                },
                async {
                    getConversations(
                        count = TOP_CONVERSATIONS_LIMIT,
                        includeHiddenConversation = false
                    )
                },
            ).flatten().toSet().toList()
        }

    /**
     * Fetches a single page from offset 0 with room for 5000 conversations, including hidden ones
     * by the helper's default.
     */
    override suspend fun getAllConversations(): List<Conversation> =
        getConversations(
            count = ALL_CONVERSATIONS_LIMIT
        )

    /**
     * Splits the ids into chunks of at most 50 and sends one request per chunk at the same time.
     * For example, 120 ids become requests of 50, 50 and 20. The results are joined in chunk
     * order. An empty set sends no request and returns an empty list.
     */
    override suspend fun getConversations(conversationRemoteIds: Set<String>): List<Conversation> =
        coroutineScope {
            conversationRemoteIds
                .chunked(MAX_CONVERSATION_LIMIT)
                .map { ids ->
                    async {
                        ConversationsRequest(
                            conversationsJsonConverter,
                            ConversationsRequest.Specific(ids.toSet()),
                            true
                        ).let { networkRequestExecutor.execute(it) }.body.conversations
                    }
                }.awaitAll()
                .flatten()
                .toList()
        }

    /**
     * Returns only the results of the first query result group. It gives an empty list when
     * queryResults is null or empty, or when that first group has null results.
     */
    override suspend fun get(
        query: String,
        userRemoteId: String?,
    ): List<ConversationInterface.RoomPartial> =
        ConversationSuggestionRequest(conversationSuggestionJsonConverter, query, userRemoteId)
            .let { networkRequestExecutor.execute(it) }
            .body
            .queryResults
            ?.firstOrNull()
            ?.results ?: listOf()

    /**
     * Passing true hides the conversation; unhideConversation sends the same request with false.
     */
    override suspend fun hideConversation(conversationRemoteId: String) {
        HideConversationRequest(conversationRemoteId, true)
            .let { networkRequestExecutor.execute(it) }
            .body
    }

    /**
     * Passing true mutes the conversation; unmuteConversation sends the same request with false.
     */
    override suspend fun muteConversation(conversationRemoteId: String) {
        MuteConversationRequest(
            muteConversationRequestBodyJsonConverter,
            conversationRemoteId,
            true
        ).let { networkRequestExecutor.execute(it) }
            .body
    }

    override suspend fun unhideConversation(conversationRemoteId: String) {
        HideConversationRequest(conversationRemoteId, false)
            .let { networkRequestExecutor.execute(it) }
            .body
    }

    override suspend fun unmuteConversation(conversationRemoteId: String) {
        MuteConversationRequest(
            muteConversationRequestBodyJsonConverter,
            conversationRemoteId,
            false
        ).let { networkRequestExecutor.execute(it) }
            .body
    }

    override suspend fun getConversationInfo(conversationRemoteId: String): ConversationInfo =
        ConversationInfoRequest(conversationInfoJsonConverter, conversationRemoteId)
            .let { networkRequestExecutor.execute(it) }
            .body

    /**
     * messageRemoteId is passed to the request unchanged, including null.
     */
    override suspend fun updatePinnedMessage(
        conversationRemoteId: String,
        messageRemoteId: String?,
        conversationType: UpdatePinnedMessageRequest.ConversationType
    ) {
        UpdatePinnedMessageRequest(conversationRemoteId, messageRemoteId, conversationType)
            .let { networkRequestExecutor.execute(it) }
            .body
    }

    /**
     * Shared paged fetch. Callers that pass only count get the first page with hidden
     * conversations included.
     */
    private suspend fun getConversations(
        offset: Int = 0,
        count: Int,
        includeHiddenConversation: Boolean = true,
    ): List<Conversation> =
    ConversationsRequest(
        conversationsJsonConverter,
        ConversationsRequest.Page(offset, count),
        includeHiddenConversation
    )
        .let { networkRequestExecutor.execute(it) }
        .body
        .conversations
}
