package com.torrotra.modules.network.request

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.FederationContacts
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * API GET contacts request which filters contacts based on external network and optionally
 * e-mail address, phone number or Symphony ID.
 *
 * It executes the HTTP request to get a list of contacts based on these filters,
 * returning a [FederationContacts] object which contains the contacts if found.
 *
 * The [emailAddress], [phoneNumber] and [userId] parameters of the request can be `null` to ignore them.
 */
internal class FederationListContactsRequest(
    federationContactsJsonConverter: JsonConverter<FederationContacts>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    private val externalNetwork: FederationExternalNetwork,
    private val emailAddress: String? = null,
    private val phoneNumber: String? = null,
    private val userId: String? = null,
) : FederationRequest<FederationContacts>(federationContactsJsonConverter, federationErrorJsonConverter) {

    override suspend fun createRequest(): HttpRequest {
        // externalNetwork is the one required filter, so the list starts with it. Optional filters
        // are appended after it in a fixed order: emailAddress, phoneNumber, then symphonyId.
        val queryParameters = mutableListOf(
            queryParameterWithValue(
                "externalNetwork",
                externalNetwork.stringValue,
            ),
        )

        // A null filter adds nothing, but an empty string is still sent as a parameter with an
        // empty value.
        emailAddress?.also {
            queryParameters.add(
                queryParameterWithValue(
                    "emailAddress",
                    it,
                ),
            )
        }

        phoneNumber?.also {
            queryParameters.add(
                queryParameterWithValue(
                    "phoneNumber",
                    it,
                ),
            )
        }

        // userId is sent under the name symphonyId.
        userId?.also {
            queryParameters.add(
                queryParameterWithValue(
                    "symphonyId",
                    it,
                ),
            )
        }

        // toList passes a separate read-only list, so the mutable list built above is not shared
        // with the request.
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/connect/admin/api/v2/customer/contacts",
            queryParameters = queryParameters.toList(),
        )
    }
}
