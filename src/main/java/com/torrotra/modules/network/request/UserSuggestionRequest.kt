package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Searches users by name for the given query.
 */
class UserSuggestionRequest(
    jsonConverter: JsonConverter<UserSuggestion>,
    private val query: String
) : JsonNetworkRequest<UserSuggestion>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/webcontroller/search/v1/users",
        queryParameters = listOf(queryParameterWithValue("q", query))
    )
}
