/*
 * Builds the POST request that creates a room for an owner on an external network, and hands the
 * room and error converters to FederationRequest. Only the body converter is kept by this class.
 * The request body is built once, when the object is constructed, from the network's string value,
 * the owner id and the room name. Each call to createRequest then turns that stored body into a
 * fresh JSON body.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.FederationCreateRoomRequestBody
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationRoom
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * API create room request. It executes the HTTP request to create a new room,
 * returning the created [FederationRoom].
 */
internal class FederationCreateRoomRequest(
    private val federationCreateRoomRequestBodyJsonConverter: JsonConverter<FederationCreateRoomRequestBody>,
    federationRoomJsonConverter: JsonConverter<FederationRoom>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    ownerUserId: String,
    externalNetwork: FederationExternalNetwork,
    roomName: String,
) : FederationRequest<FederationRoom>(federationRoomJsonConverter, federationErrorJsonConverter) {

    /**
     * The three values are passed by position, so their order must match the parameter order of
     * FederationCreateRoomRequestBody.
     */
    private val federationCreateRoomRequestBody = FederationCreateRoomRequestBody(
        externalNetwork.stringValue,
        ownerUserId,
        roomName,
    )

    override suspend fun createRequest(): HttpRequest {
        // The JSON is produced inside createRequest, so every call serializes the same stored body
        // again.
        val body = HttpRequestBody.JsonBody(
            federationCreateRoomRequestBodyJsonConverter.toJson(federationCreateRoomRequestBody),
        )
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/connect/admin/api/v2/customer/rooms",
            body = body,
        )
    }
}
