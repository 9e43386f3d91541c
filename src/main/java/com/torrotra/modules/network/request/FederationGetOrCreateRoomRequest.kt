package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomRequestBody
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * API get or create room request. It executes the HTTP request to get or create a room
 * with a phone call member, returning a [FederationGetOrCreateRoomResponse] object.
 */
internal class FederationGetOrCreateRoomRequest(
    private val federationGetRoomRequestBodyJsonConverter: JsonConverter<FederationGetOrCreateRoomRequestBody>,
    federationGetRoomResponseJsonConverter: JsonConverter<FederationGetOrCreateRoomResponse>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    private val userId: String,
    phoneNumber: String,
) : FederationRequest<FederationGetOrCreateRoomResponse>(federationGetRoomResponseJsonConverter, federationErrorJsonConverter) {

    /**
     * The body always holds exactly one callee, on channel "PHONE", carrying the given
     * phoneNumber. The room is fetched or created for that single number.
     */
    private val federationGetRoomRequestBody = FederationGetOrCreateRoomRequestBody(
        callees = listOf(
            FederationGetOrCreateRoomRequestBody.FederationGetOrCreateRoomRequestBodyCallMember(
                phoneNumber = phoneNumber,
                channel = "PHONE",
            ),
        ),
    )

    override suspend fun createRequest(): HttpRequest {
        val body = HttpRequestBody.JsonBody(
            federationGetRoomRequestBodyJsonConverter.toJson(federationGetRoomRequestBody),
        )
        // userId appears only in the path, not the body. For example, a userId of 42 gives
        // /connect/admin/api/v1/symphonyInternal/advisors/42/rooms.
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/connect/admin/api/v1/symphonyInternal/advisors/$userId/rooms",
            body = body,
            retryStatusCodes = listOf(
                HttpResponse.STATUS_CODE_TOO_MANY_REQUESTS,
                HttpResponse.STATUS_CODE_GATEWAY_TIMEOUT,
                HttpResponse.STATUS_CODE_REQUEST_TIMEOUT,
            ),
            maxRetryAttempts = 5,
        )
    }
}
