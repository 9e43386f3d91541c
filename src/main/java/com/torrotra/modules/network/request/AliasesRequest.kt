/*
 * Describes a GET for conversation settings client data. It is authenticated and routed against
 * the pod, and the supplied converter decodes the JSON response into Aliases.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class AliasesRequest(
    jsonConverter: JsonConverter<Aliases>
) : JsonNetworkRequest<Aliases>(jsonConverter) {

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * The request takes no constructor values, so every instance builds the same path with no
     * query and no body.
     */
    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.GET,
        url = "/webcontroller/clientdata/GET/symphonyPrime/conversationSettings"
    )
}
