/*
 * Fetches wrapped content keys over the network, trying v2 requests first and, when
 * HSMNotAvailableException is thrown, repeating the whole lookup through v1 requests. Keys can be
 * looked up either by a set of (id, rotation id) pairs, sent as concurrent batches, or by an
 * inclusive rotation id range, where v2 follows pagination cursors page by page. Both response
 * versions are mapped into the shared WrappedContentKey type, and no state is kept besides the
 * injected executor and converters.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.WrappedContentKeysMultipleRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeysRequestBody
import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.exception.HSMNotAvailableException
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.WrappedContentKeysMultipleRequest
import com.torrotra.modules.network.request.WrappedContentKeysMultipleV2Request
import com.torrotra.modules.network.request.WrappedContentKeysRequest
import com.torrotra.modules.network.request.WrappedContentKeysV2Request
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ConversationKeyRemoteDataSourceImpl(
        private val networkRequestExecutor: NetworkRequestExecutor,
        private val wrappedContentKeysV1JsonConverter: JsonConverter<WrappedContentKeysV1>,
        private val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2>,
        private val wrappedContentKeysMultipleRequestBodyJsonConverter: JsonConverter<WrappedContentKeysMultipleRequestBody>,
        private val wrappedContentKeysRequestBodyJsonConverter: JsonConverter<WrappedContentKeysRequestBody>
) : ConversationKeyRemoteDataSource {

    /**
     * Each pair's first value is sent as streamId in v2 and as conversationId in v1, and its
     * second as rotationId. An empty set yields no chunks, so no request is made and the result is
     * an empty list.
     */
    override suspend fun get(ids: Set<Pair<String, Long>>): List<WrappedContentKey> {
        return try {
            // If any v2 chunk throws HSMNotAvailableException, results from chunks that already
            // finished are discarded and every id is fetched again through v1.
            getInChunks(ids) {
                networkRequestExecutor
                        .execute(WrappedContentKeysMultipleV2Request(
                                jsonConverter = wrappedContentKeysV2JsonConverter,
                                wrappedContentKeysRequestBodyJsonConverter = wrappedContentKeysRequestBodyJsonConverter,
                                wrappedContentKeysRequestBody = WrappedContentKeysRequestBody(
                                        streams = it.map { id ->
                                            WrappedContentKeysRequestBody.StreamIdAndRotationId(
                                                    streamId = id.first,
                                                    rotationId = id.second
                                            )
                                        }
                                )
                        ))
                        .body
                        .toWrappedContentKeys()
            }
        } catch (ex: HSMNotAvailableException) {
            // Fall back to the v1 endpoint when the HSM is unavailable
            getInChunks(ids) {
                networkRequestExecutor
                        .execute(WrappedContentKeysMultipleRequest(
                                jsonConverter = wrappedContentKeysV1JsonConverter,
                                requestJsonConverter = wrappedContentKeysMultipleRequestBodyJsonConverter,
                                requestBody = WrappedContentKeysMultipleRequestBody(
                                        wrappedContentKeyIds = it.map { id ->
                                            WrappedContentKeysMultipleRequestBody.WrappedContentKeyId(
                                                    conversationId = id.first,
                                                    rotationId = id.second
                                            )
                                        }
                                )
                        ))
                        .body
                        .toWrappedContentKeys()
            }
        }
    }

    // Requests the keys in parallel batches of at most MAX_WRAPPED_CONTENT_KEY_LIMIT ids
    private suspend fun getInChunks(ids: Set<Pair<String, Long>>, block: suspend (List<Pair<String, Long>>) -> List<WrappedContentKey>) =
        coroutineScope {
            // For example, 250 ids become chunks of 99, 99 and 52, giving three concurrent
            // requests. awaitAll keeps the chunk order, and flatten joins the lists in that order;
            // which ids land in which chunk follows the set's iteration order.
            ids
                    .chunked(MAX_WRAPPED_CONTENT_KEY_LIMIT)
                    .map {
                        // Because each async runs inside coroutineScope, a failure in one block
                        // cancels the other requests and is rethrown from getInChunks, which lets
                        // the exception reach the catch in get.
                        async {
                            block(it)
                        }
                    }
                    .awaitAll()
                    .flatten()
        }

    /**
     * Both bounds of the range are inclusive. The v1 fallback is a single request without paging.
     */
    override suspend fun get(rotationIdRange: ClosedRange<Long>): List<WrappedContentKey> {
         return try {
            getV2(rotationIdRange)
        } catch (ex: HSMNotAvailableException) {
             networkRequestExecutor
                     .execute(WrappedContentKeysRequest(
                             jsonConverter = wrappedContentKeysV1JsonConverter,
                             startRotationId = rotationIdRange.start,
                             stopRotationId = rotationIdRange.endInclusive
                     ))
                     .body
                     .toWrappedContentKeys()
        }
    }

    /**
     * Each call fetches one page, and recursion continues while the response has an after cursor,
     * so the depth equals the page count. Pages are concatenated in request order; an exception on
     * any page drops the pages already read, and get then uses v1 for the whole range.
     */
    private suspend fun getV2(rotationIdRange: ClosedRange<Long>, after: String? = null): List<WrappedContentKey> {
        val response = networkRequestExecutor
                .execute(WrappedContentKeysV2Request(
                        jsonConverter = wrappedContentKeysV2JsonConverter,
                        startRotationId = rotationIdRange.start,
                        endRotationId = rotationIdRange.endInclusive,
                        after = after
                ))

        // A missing pagination, missing cursors or null after all end the paging.
        val nextAfter = response.body.pagination?.cursors?.after
        val body = response.body.toWrappedContentKeys()

        return if (nextAfter == null) {
            body
        } else {
            // The same range is passed on with the new cursor, so each page narrows only by
            // cursor, not by rotation id.
            body + getV2(rotationIdRange, nextAfter)
        }
    }

    private fun WrappedContentKeysV1.toWrappedContentKeys() =
            wrappedContentKeys.map {
                // Only the v1 response carries a per-key error, which is copied into errorResponse.
                // The v2 mapping sets no errorResponse.
                WrappedContentKey(
                        conversationId = it.conversationId,
                        conversationRotationId = it.conversationRotationId,
                        wrappedContentKey = it.wrappedContentKey,
                        errorResponse = it.errorResponse
                )
            }

    private fun WrappedContentKeysV2.toWrappedContentKeys() =
            wrappedContentKeys.map {
                WrappedContentKey(
                        conversationId = it.conversationId,
                        conversationRotationId = it.conversationRotationId,
                        wrappedContentKey = it.wrappedContentKey
                )
            }

    companion object {
        /**
         * A set of exactly 99 ids is sent as one request, while 100 ids need two.
         */
        private const val MAX_WRAPPED_CONTENT_KEY_LIMIT = 99
    }
}
