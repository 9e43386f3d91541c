/*
 * Lists the members of one conversation through a pod-authenticated GET and decodes the reply as a
 * list of ConversationMember. The conversation id is converted and placed in the path the same way
 * as in the conversation info request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.converter.toUrlEncodedRemoteId
import com.torrotra.modules.network.domain.ConversationMember
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class ConversationMemberRequest(
    jsonConverter: JsonConverter<List<ConversationMember>>,
    private val conversationRemoteId: String
) : JsonNetworkRequest<List<ConversationMember>>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * Always sends excludeUserType with the Boolean value true. No constructor argument can drop
     * or change this parameter.
     */
    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/client-bff/v1/streams/${conversationRemoteId.toUrlEncodedRemoteId()}/members",
        queryParameters = listOf(queryParameterWithValue(name = "excludeUserType", value = true))
    )
}
