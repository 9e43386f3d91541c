/*
 * Builds a POST request that sends a search body to a keystore v2 endpoint and expects a
 * WrappedContentKeysV2 result. That result is decoded through the jsonConverter handed to
 * HsmWrappingNetworkRequest. The second converter only serializes the stored body inside
 * createRequest, so the body is turned into JSON each time createRequest runs, not at
 * construction.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeysRequestBody
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

/**
 * Request to retrieve a list of [WrappedContentKeysV2] matching the given request body.
 */
class WrappedContentKeysMultipleV2Request(
    jsonConverter: JsonConverter<WrappedContentKeysV2>,
    wrappedContentKeysRequestBodyJsonConverter: JsonConverter<WrappedContentKeysRequestBody>,
    wrappedContentKeysRequestBody: WrappedContentKeysRequestBody
) : HsmWrappingNetworkRequest<WrappedContentKeysV2>(
    jsonConverter,
) {
    override val authenticationType = AuthenticationType.Pod
    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * This is kept apart from the response converter because the body type,
     * WrappedContentKeysRequestBody, differs from the result type.
     */
    private val wrappedContentKeysRequestBodyJsonConverter = wrappedContentKeysRequestBodyJsonConverter
    private val wrappedContentKeysRequestBody = wrappedContentKeysRequestBody

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = RELATIVE_PATH,
            body = HttpRequestBody.JsonBody(
                wrappedContentKeysRequestBodyJsonConverter.toJson(wrappedContentKeysRequestBody)
            )
        )
    }

    private companion object {
        /**
         * No query parameters are added, so the search criteria travel only in the JSON body.
         */
        const val RELATIVE_PATH = "/keystore/v2/wck/search"
    }
}
