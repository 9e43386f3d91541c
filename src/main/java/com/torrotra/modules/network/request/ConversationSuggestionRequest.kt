/*
 * Searches rooms by a free-text query through a pod-authenticated GET, optionally narrowed to
 * rooms that contain one member, and decodes the hits as a ConversationSuggestion. Paging
 * parameters from the nested Page come first in the list, followed by the search parameters.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.ConversationSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.paging.BasePage
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * When userRemoteId is null, listOfNotNull drops the members entry, so the request filters by
 * query alone.
 */
internal class ConversationSuggestionRequest(
    jsonConverter: JsonConverter<ConversationSuggestion>,
    private val query: String,
    private val userRemoteId: String? = null
) : JsonNetworkRequest<ConversationSuggestion>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/webcontroller/search/v1/rooms",
        queryParameters = Page(offset = 0, count = 50).asQueryParameters() +
                listOfNotNull(
                    queryParameterWithValue(
                        name = "q",
                        value = query
                    ),
                    userRemoteId?.let { remoteId ->
                        queryParameterWithValue(
                            name = "members",
                            value = remoteId
                        )
                    }
                )
    )

    /**
     * Holds its own private copies of offset and count so asQueryParameters can read them, because
     * BasePage keeps its copies private.
     */
    data class Page(
        private val offset: Int,
        private val count: Int
    ) : BasePage(offset = offset, count = count) {

        // The count is sent under the name limit, not count.
        override fun asQueryParameters(): List<HttpQueryParameter> = listOf(
            queryParameterWithValue(
                name = "offset",
                value = offset
            ),
            queryParameterWithValue(
                name = "limit",
                value = count
            )
        )
    }
}
