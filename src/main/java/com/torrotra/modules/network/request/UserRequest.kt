package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Loads the users with the given remote ids, sent as one comma-separated "ids" parameter.
 */
class UserRequest(
    jsonConverter: JsonConverter<List<User>>,
    private val userRemoteIds: List<String>
) : JsonNetworkRequest<List<User>>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/client-bff/v1/users",
        queryParameters = listOf(queryParameterWithValue("ids", userRemoteIds.joinToString(",")))
    )
}
