/*
 * Builds a GET for the conferences endpoint that fetches Meetings for one user, optionally
 * narrowed to one conversation, and passes the JSON converter to JsonNetworkRequest for the
 * result. Unlike the pod requests beside it, it declares JSON web token authentication.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class MeetingsRequest(jsonConverter: JsonConverter<Meetings>,
                      private val userRemoteId: String,
                      private val conversationRemoteId: String? = null): JsonNetworkRequest<Meetings>(jsonConverter) {
    override val baseEndpointType: BaseEndpointType.Pod
        get() = BaseEndpointType.Pod

    override val authenticationType: AuthenticationType.JsonWebToken
        get() = AuthenticationType.JsonWebToken

    /**
     * When conversationRemoteId is null, the let yields null and filterNotNull drops it, so the
     * query carries only userId. With "abc" it also carries conferenceId=abc.
     */
    override suspend fun createRequest(): HttpRequest = HttpRequest(HttpMethod.GET, "/rtc/cs/rtc/v1/conferences",
            listOf(
                    queryParameterWithValue("userId", userRemoteId),
                    conversationRemoteId?.let { queryParameterWithValue("conferenceId", it) }
            ).filterNotNull())
}
