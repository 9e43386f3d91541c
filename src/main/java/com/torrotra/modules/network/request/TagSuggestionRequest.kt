package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Searches the encrypted tags matching a tokenized tag prefix; the query is sent as given.
 */
class TagSuggestionRequest(
    tagSuggestionJsonConverter: JsonConverter<TagSuggestion>,
    private val tokenizedQuery: String
) : JsonNetworkRequest<TagSuggestion>(tagSuggestionJsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/webcontroller/search/v1/tags",
        queryParameters = listOf(queryParameterWithValue("q", tokenizedQuery))
    )
}
