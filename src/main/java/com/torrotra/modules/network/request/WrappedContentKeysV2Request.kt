/*
 * Builds a GET request for WrappedContentKeysV2 over a rotation-id range, with optional before and
 * after cursors, decoded through HsmWrappingNetworkRequest. The range bounds are always sent, and
 * each cursor is added only when non-null, so the query list holds two to four parameters.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

class WrappedContentKeysV2Request(
    jsonConverter: JsonConverter<WrappedContentKeysV2>,
    private val startRotationId: Long,
    private val endRotationId: Long,
    private val before: String? = null,
    private val after: String? = null
) : HsmWrappingNetworkRequest<WrappedContentKeysV2>(
    jsonConverter
) {
    override val authenticationType = AuthenticationType.Pod
    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH,
            queryParameters = buildList {
                // The two range bounds come first and are always present.
                add(queryParameterWithValue(name = PARAM_START_ID, value = startRotationId))
                add(queryParameterWithValue(name = PARAM_END_ID, value = endRotationId))
                // A null cursor is left out entirely rather than sent empty. For example, before =
                // "x" with after = null yields startRotationId, endRotationId and before, in that
                // order.
                before?.let { add(queryParameterWithValue(name = PARAM_BEFORE, value = it)) }
                after?.let { add(queryParameterWithValue(name = PARAM_AFTER, value = it)) }
            }
        )
    }

    private companion object {
        private const val RELATIVE_PATH = "/keystore/v2/wck"
        private const val PARAM_START_ID = "startRotationId"
        /**
         * This is named endRotationId here, whereas the v1 range request names its second bound
         * stopRotationId.
         */
        private const val PARAM_END_ID = "endRotationId"
        private const val PARAM_BEFORE = "before"
        private const val PARAM_AFTER = "after"
    }
}
