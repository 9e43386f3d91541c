/*
 * Builds a bodyless GET request for the entity key from the key manager, using key manager
 * authentication and base endpoint, with the converter turning the reply into EntityKeyV1. It
 * takes no parameters, so every instance produces the same request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.entitykey.EntityKeyV1
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

class EntityKeyV1Request(
    jsonConverter: JsonConverter<EntityKeyV1>
) :
    JsonNetworkRequest<EntityKeyV1>(jsonConverter) {
    override val authenticationType = AuthenticationType.KeyManager

    override val baseEndpointType = BaseEndpointType.KeyManager

    override suspend fun createRequest() = HttpRequest(
        method = HttpMethod.GET,
        url = "/keys/entityKey"
    )
}
