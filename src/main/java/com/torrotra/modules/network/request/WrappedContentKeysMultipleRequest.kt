package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeysMultipleRequestBody
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Version 1 request for the content keys of the listed conversations and rotations.
 */
class WrappedContentKeysMultipleRequest(
    jsonConverter: JsonConverter<WrappedContentKeysV1>,
    private val requestJsonConverter: JsonConverter<WrappedContentKeysMultipleRequestBody>,
    private val requestBody: WrappedContentKeysMultipleRequestBody
) : JsonNetworkRequest<WrappedContentKeysV1>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod
    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = RELATIVE_PATH,
            body = HttpRequestBody.JsonBody(requestJsonConverter.toJson(requestBody))
        )
    }

    private companion object {
        private const val RELATIVE_PATH = "/keystore/v1/wrappedContentKeys/search"
    }
}
