/*
 * Fetches wrapped public content keys. It tries the V2 request first and falls back to the V1
 * request only when the executor throws HSMNotAvailableException. Whichever body arrives is mapped
 * into the same WrappedPublicContentKey list by a private extension for that version, so callers
 * never see which version answered.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.domain.contentkey.WrappedPublicContentKey
import com.torrotra.modules.network.exception.HSMNotAvailableException
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.WrappedPublicContentKeysRequest
import com.torrotra.modules.network.request.WrappedPublicContentKeysV2Request

class PublicContentKeyRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val wrappedContentKeysV1JsonConverter: JsonConverter<WrappedContentKeysV1>,
    private val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2>,
) : PublicContentKeyRemoteDataSource {

    override suspend fun get(ids: Set<Long>): List<WrappedPublicContentKey> {
        // Only HSMNotAvailableException selects the V1 path. Any other exception from the V2 call,
        // and any exception from the V1 retry, reaches the caller.
        return try {
            val response = networkRequestExecutor.execute(
                WrappedPublicContentKeysV2Request(wrappedContentKeysV2JsonConverter)
            )
            response.body.toWrappedPublicContentKeys()
        } catch (e: HSMNotAvailableException) {
            val response = networkRequestExecutor.execute(
                WrappedPublicContentKeysRequest(wrappedContentKeysV1JsonConverter)
            )
            response.body.toWrappedPublicContentKeys()
        }
    }

    /**
     * Each V1 entry becomes one output entry, keeping its conversation rotation id and its error
     * response, so the list keeps the same size and order.
     */
    private fun WrappedContentKeysV1.toWrappedPublicContentKeys() =
        wrappedContentKeys.map {
            WrappedPublicContentKey(
                rotationId = it.conversationRotationId,
                wrappedPublicContentKey = it.wrappedContentKey,
                errorResponse = it.errorResponse,
            )
        }

    /**
     * In V2 the rotation id is read from the nested wrapped key, which itself becomes
     * wrappedPublicContentKey. No errorResponse is passed, so the constructor's default applies.
     */
    private fun WrappedContentKeysV2.toWrappedPublicContentKeys() =
        wrappedContentKeys.map {
            WrappedPublicContentKey(
                rotationId = it.wrappedContentKey.rotationId,
                wrappedPublicContentKey = it.wrappedContentKey,
            )
        }
}
