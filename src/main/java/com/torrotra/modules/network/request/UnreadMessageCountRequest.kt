package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Loads the unread message counts of the current user's conversations.
 */
internal class UnreadMessageCountRequest(
    jsonConverter: JsonConverter<UnreadMessageCount>
) : JsonNetworkRequest<UnreadMessageCount>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/client-bff/v1/streams/unread"
    )
}
