/*
 * Builds the GET request that loads conversations from the pod endpoint, using pod authentication
 * and decoding the reply with the supplied converter. The caller's Selection supplies its query
 * parameters first, followed by fixed parameters asking for the mobile view, statuses and members.
 * A canary flag, read each time createRequest runs, decides whether messageUpdateMode is also
 * sent.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Conversations
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.paging.BasePage
import com.torrotra.modules.network.paging.Selection
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * includeHiddenConversation defaults to false, which sends nonHiddenThreads=true so hidden
 * conversations are left out.
 */
internal class ConversationsRequest(
    jsonConverter: JsonConverter<Conversations>,
    private val selection: Selection,
    private val includeHiddenConversation: Boolean = false
) :
    JsonNetworkRequest<Conversations>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * Because the flag is checked per call, the same instance can produce different requests after
     * the flag changes; the two branches differ only in the trailing messageUpdateMode parameter.
     */
    override suspend fun createRequest() = if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
        HttpRequest(
            method = HttpMethod.GET,
            url = "/webcontroller/api/v3/conversations",
            queryParameters = selection.asQueryParameters() + listOf(
                queryParameterWithValue(
                    "nonHiddenThreads",
                    !includeHiddenConversation
                ),
                queryParameterWithValue("mobileSetting", true),
                queryParameterWithValue("view", "mobile"),
                queryParameterWithValue("includestatus", true),
                queryParameterWithValue("includemembers", true),
                queryParameterWithValue("messageUpdateMode", true)
            )
        )
    } else {
        HttpRequest(
            method = HttpMethod.GET,
            url = "/webcontroller/api/v3/conversations",
            queryParameters = selection.asQueryParameters() + listOf(
                queryParameterWithValue(
                    "nonHiddenThreads",
                    !includeHiddenConversation
                ),
                queryParameterWithValue("mobileSetting", true),
                queryParameterWithValue("view", "mobile"),
                queryParameterWithValue("includestatus", true),
                queryParameterWithValue("includemembers", true)
            )
        )
    }

    /**
     * Selects conversations by id: the ids are joined into one threadIdList value with a comma and
     * space, so {"a", "b"} gives "a, b", and an empty set gives an empty value.
     */
    data class Specific(
        private val conversationIds: Set<String>
    ) : Selection {

        override fun asQueryParameters(): List<HttpQueryParameter> = listOf(
            queryParameterWithValue("threadIdList", conversationIds.joinToString(", "))
        )
    }

    /**
     * Offset-based page with defaults offset 0 and count 16; Page(16, 16) would ask for the next
     * 16 conversations.
     */
    data class Page(
        private val offset: Int = 0,
        private val count: Int = 16
    ) : BasePage(offset, count) {

        override fun asQueryParameters() = listOf(
            queryParameterWithValue("offset", offset),
            queryParameterWithValue("count", count)
        )
    }
}
