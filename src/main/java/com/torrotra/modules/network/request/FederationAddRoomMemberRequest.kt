/*
 * Sends a POST that adds a member to a room through the federation admin API. The body is
 * assembled once at construction and serialized by its own converter each time createRequest runs.
 * The base FederationRequest gets the converters for the room member result and for federation
 * errors.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.converter.toSafePathString
import com.torrotra.modules.network.domain.FederationAddRoomMemberRequestBody
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationRoomMember
import com.torrotra.modules.network.json.converter.JsonConverter

internal class FederationAddRoomMemberRequest(
    private val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody>,
    federationRoomMemberJsonConverter: JsonConverter<FederationRoomMember>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    private val streamId: String,
    memberUserId: String,
    advisorUserId: String,
    externalNetwork: FederationExternalNetwork,
    contact: Boolean
) :
    FederationRequest<FederationRoomMember>(federationRoomMemberJsonConverter, federationErrorJsonConverter) {
    /**
     * The external network is stored as its stringValue, so the body carries that text rather than
     * the enum itself.
     */
    private val federationAddRoomMemberRequestBody =
        FederationAddRoomMemberRequestBody(
            memberUserId,
            advisorUserId,
            externalNetwork.stringValue,
            contact
        )

    /**
     * streamId passes through toSafePathString before being placed in the path segment between
     * rooms and members.
     */
    override suspend fun createRequest() = HttpRequest(
        method = HttpMethod.POST,
        url = "/connect/admin/api/v2/customer/rooms/${streamId.toSafePathString()}/members",
        body = HttpRequestBody.JsonBody(
            json = federationAddRoomMemberRequestBodyJsonConverter.toJson(
                federationAddRoomMemberRequestBody
            )
        )
    )
}
