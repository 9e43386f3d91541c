/*
 * Fetches the traits of one conference from the pod with a GET authenticated by JSON web token,
 * and parses the reply into MeetingTrait. The conversation remote id given at construction is the
 * only value that varies, and it is placed in the path.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.converter.toUrlEncodedRemoteId
import com.torrotra.modules.network.domain.MeetingTrait
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class MeetingTraitRequest(
        jsonConverter: JsonConverter<MeetingTrait>,
        private val conversationRemoteId: String
) : JsonNetworkRequest<MeetingTrait>(jsonConverter) {

    override val baseEndpointType get() = BaseEndpointType.Pod
    override val authenticationType get() = AuthenticationType.JsonWebToken

    /**
     * The id goes through toUrlEncodedRemoteId before it is put into the path, rather than being
     * inserted as it was given.
     */
    override suspend fun createRequest() = HttpRequest(
            method = HttpMethod.GET,
            url = "/rtc/cs/rtc/v1/conferences/${conversationRemoteId.toUrlEncodedRemoteId()}/traits"
    )
}
