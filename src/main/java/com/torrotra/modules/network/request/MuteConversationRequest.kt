/*
 * Sends a POST that sets the mute state of one conversation, with the conversation id
 * Base64-encoded into the path and a JSON body. It extends EmptyResponseNetworkRequest and
 * declares no response conversion itself. The body is built once when the object is created, so an
 * instance always sends the mute state it was constructed with.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.converter.toBase64EncodedRemoteId
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.EmptyResponseNetworkRequest

/**
 * isMuted is used only to build the body, as the string "true" or "false" from toString, so it is
 * not kept as a property.
 */
class MuteConversationRequest(private val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody>,
                              private val conversationRemoteId: String,
                              isMuted: Boolean) : EmptyResponseNetworkRequest() {
    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    // The first field is always sent as "unknown"
    private val muteConversationRequestBody = MuteConversationRequestBody("unknown", isMuted.toString())

    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/webcontroller/api/v1/settings/me/stream/${conversationRemoteId.toBase64EncodedRemoteId()}",
            body = HttpRequestBody.JsonBody(
                muteConversationRequestBodyJsonConverter.toJson(muteConversationRequestBody)
            )
        )
    }
}
