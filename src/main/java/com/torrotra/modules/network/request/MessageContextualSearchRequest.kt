/*
 * Builds a GET for the contextual search endpoint around one message in one conversation, and the
 * reply is decoded through the converter passed to JsonNetworkRequest. Apart from the converter,
 * each constructor value goes straight into the query string.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.MessageContextualSearchResult
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class MessageContextualSearchRequest(
        jsonResponseConverter: JsonConverter<MessageContextualSearchResult>,
        private val conversationRemoteId: String,
        private val messageRemoteId: String,
        private val beforeMaxRow: Int,
        private val afterMaxRow: Int
) : JsonNetworkRequest<MessageContextualSearchResult>(
        jsonResponseConverter
) {
    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    /**
     * The query is sent in the order aftermaxrow, beforemaxrow, msgid, threadid, with the
     * conversation id under threadid. The row counts are not checked here, so zero or negative
     * values reach the server as given.
     */
    override suspend fun createRequest(): HttpRequest =
            HttpRequest(
                    method = HttpMethod.GET,
                    url = "/webcontroller/search/ContextualSearch",
                    queryParameters = listOf(
                            queryParameterWithValue("aftermaxrow", afterMaxRow),
                            queryParameterWithValue("beforemaxrow", beforeMaxRow),
                            queryParameterWithValue("msgid", messageRemoteId),
                            queryParameterWithValue("threadid", conversationRemoteId)
                    )
            )

}
