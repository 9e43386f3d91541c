/*
 * Builds a parameterless GET request for version 2 user-level keys, decoded through
 * HsmWrappingNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * The result type is WrappedContentKeysV2, the same as the content key requests, rather than a
 * separate user-level type as in the v1 request.
 */
class WrappedUserLevelKeysV2Request(
    jsonConverter: JsonConverter<WrappedContentKeysV2>,
) : HsmWrappingNetworkRequest<WrappedContentKeysV2>(
    jsonConverter
) {
    override val authenticationType = AuthenticationType.Pod
    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = RELATIVE_PATH,
        )
    }

    private companion object {
        /**
         * This path sits under the v2 wck path, beside the public and search variants.
         */
        private const val RELATIVE_PATH = "/keystore/v2/wck/userLevel"
    }
}
