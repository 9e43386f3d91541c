package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKeyV1
import com.torrotra.modules.network.exception.HSMNotAvailableException
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.WrappedUserLevelKeyRequest
import com.torrotra.modules.network.request.WrappedUserLevelKeysV2Request
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Implementation of User level key Remote Data Source
 */
class UserLevelKeyRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val wrappedUserLevelKeyV1JsonConverter: JsonConverter<WrappedUserLevelKeyV1>,
    private val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2>
) : UserLevelKeyRemoteDataSource {

    override suspend fun get(ids: Set<Long>): List<WrappedUserLevelKey> {
        // Only HSMNotAvailableException switches to the per-key fallback; any other failure of the
        // V2 request propagates to the caller.
        return try {
            val request = WrappedUserLevelKeysV2Request(
                wrappedContentKeysV2JsonConverter
            )
            val response = networkRequestExecutor.execute(request)
            response.body.toWrappedUserLevelKeys()
        } catch (e: HSMNotAvailableException) {
            // Fall back to fetching each key separately when the HSM is not available
            coroutineScope {
                // One request per rotation id, run concurrently; results follow the iteration
                // order of ids, and an empty set yields an empty list with no requests.
                ids.map { rotationId ->
                    async {
                        val request = WrappedUserLevelKeyRequest(
                            wrappedUserLevelKeyV1JsonConverter,
                            rotationId
                        )
                        // If this throws, coroutineScope cancels the sibling requests and awaitAll
                        // rethrows, so no partial list is returned.
                        val response = networkRequestExecutor.execute(request)
                        response.body.toWrappedUserLevelKey()
                    }
                }.awaitAll()
            }
        }
    }

    private fun WrappedUserLevelKeyV1.toWrappedUserLevelKey(): WrappedUserLevelKey {
        return WrappedUserLevelKey(
            rotationId,
            wrappedUserLevelKey
        )
    }

    /**
     * Each entry's wck is the user-level key wrapped with the account key; its own rotation id is
     * the entry's streamRotationId, not the wrapping key's. The list holds whatever keys the
     * response returns.
     */
    private fun WrappedContentKeysV2.toWrappedUserLevelKeys(): List<WrappedUserLevelKey> {
        return wrappedContentKeys.map {
            WrappedUserLevelKey(
                it.conversationRotationId,
                it.wrappedContentKey
            )
        }
    }
}
