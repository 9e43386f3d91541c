/*
 * Fetches the details of one conversation with a pod-authenticated GET and decodes the JSON reply
 * into ConversationInfo.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.converter.toUrlEncodedRemoteId
import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class ConversationInfoRequest(
    jsonResponseConverter: JsonConverter<ConversationInfo>,
    private val conversationRemoteId: String
) : JsonNetworkRequest<ConversationInfo>(jsonResponseConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * No query or body is sent. The id, after passing through toUrlEncodedRemoteId, fills the
     * single path segment between streams/ and /one.
     */
    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/client-bff/v1/streams/${conversationRemoteId.toUrlEncodedRemoteId()}/one"
    )
}
