/*
 * Builds the GET that retrieves a conversation's messages up to a limit, and chooses between two
 * query lists by a canary flag. Both branches call the same URL with the same six parameters, and
 * the flag only adds messageUpdateMode=true. The Messages result is decoded through the converter
 * passed to JsonNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class MessagesRequest(jsonConverter: JsonConverter<Messages>,
                      private val conversationRemoteId: String,
                      private val limit: Int) : JsonNetworkRequest<Messages>(jsonConverter) {

    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    override val authenticationType: AuthenticationType.Pod
        get() = AuthenticationType.Pod

    /**
     * The flag is read each time createRequest runs, not at construction, so a request built
     * before the flag changes follows the value current at call time.
     */
    override suspend fun createRequest(): HttpRequest =
            if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
                // Both lists are written out in full rather than built from one base, so any
                // change to a shared parameter has to be made in both branches.
                HttpRequest(
                        method = HttpMethod.GET,
                        url = "/dataquery/retrieve_message_by_thread",
                        queryParameters =
                        listOf(
                                queryParameterWithValue("limit", limit),
                                queryParameterWithValue("id", conversationRemoteId),
                                queryParameterWithValue("from", 0),
                                queryParameterWithValue("to", Long.MAX_VALUE),
                                queryParameterWithValue("includestatus", true),
                                queryParameterWithValue("excludeFields", "tokenIds"),
                                queryParameterWithValue("messageUpdateMode", true)
                        )
                )
            } else {
                // Flag off: the same list without messageUpdateMode. Here from is fixed at 0 and
                // to at Long.MAX_VALUE, so only limit and conversationRemoteId vary between calls.
                HttpRequest(
                        method = HttpMethod.GET,
                        url = "/dataquery/retrieve_message_by_thread",
                        queryParameters =
                        listOf(
                                queryParameterWithValue("limit", limit),
                                queryParameterWithValue("id", conversationRemoteId),
                                queryParameterWithValue("from", 0),
                                queryParameterWithValue("to", Long.MAX_VALUE),
                                queryParameterWithValue("includestatus", true),
                                queryParameterWithValue("excludeFields", "tokenIds")
                        )
                )
            }
}
