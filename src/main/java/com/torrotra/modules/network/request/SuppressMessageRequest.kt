/*
 * Builds a POST to "/maestro/api/v2/messages/suppression" on the pod endpoint under pod
 * authentication, sending a JSON body that wraps the message ID. Two converters are involved: one
 * is given to JsonNetworkRequest to read the SuppressMessage reply, and a second is kept here to
 * encode the request body.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.SuppressMessage
import com.torrotra.modules.network.domain.SuppressMessageRequestBody
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Network request to suppress a message
 * @property suppressMessageRequestBodyJsonConverter the json converter to encode the request body
 * @param jsonConverter json converter to handle the response
 * @param messageRemoteId the message unique ID
 */
class SuppressMessageRequest(
    jsonConverter: JsonConverter<SuppressMessage>,
    private val suppressMessageRequestBodyJsonConverter: JsonConverter<SuppressMessageRequestBody>,
    messageRemoteId: String
) : JsonNetworkRequest<SuppressMessage>(jsonConverter) {

    /**
     * Built once at construction from the message ID, so every createRequest call encodes the same
     * body.
     */
    private val suppressMessageRequestBody = SuppressMessageRequestBody(messageRemoteId)

    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    /**
     * The body is serialized through toJson on each call, so it is encoded again whenever the
     * request is rebuilt.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/maestro/api/v2/messages/suppression",
            body = HttpRequestBody.JsonBody(
                suppressMessageRequestBodyJsonConverter.toJson(suppressMessageRequestBody)
            )
        )
    }
}
