/*
 * Sends a POST that creates a contact through the federation admin API. Name, company, email and
 * phone may each be null and are passed into the body unchanged. The external network is stored as
 * its stringValue, and the advisor ids and onboarder email fill the rest of the body. The body is
 * built once at construction and serialized each time createRequest runs, while the base class
 * receives the contact and error converters for the response.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationCreateContactRequestBody
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.json.converter.JsonConverter

internal class FederationCreateContactRequest(
    private val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody>,
    federationContactJsonConverter: JsonConverter<FederationContact>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    firstName: String?,
    lastName: String?,
    companyName: String?,
    emailAddress: String?,
    phoneNumber: String?,
    externalNetwork: FederationExternalNetwork,
    advisorUserIds: List<String>,
    onboarderEmailAddress: String
) :
    FederationRequest<FederationContact>(federationContactJsonConverter, federationErrorJsonConverter) {
    private val federationCreateContactRequestBody = FederationCreateContactRequestBody(
        firstName,
        lastName,
        companyName,
        emailAddress,
        phoneNumber,
        externalNetwork.stringValue,
        advisorUserIds,
        onboarderEmailAddress
    )

    /**
     * The URL is fixed; everything specific to the contact travels in the JSON body.
     */
    override suspend fun createRequest() = HttpRequest(
        method = HttpMethod.POST,
        url = "/connect/admin/api/v2/customer/contacts",
        body = HttpRequestBody.JsonBody(
            json = federationCreateContactRequestBodyJsonConverter.toJson(
                federationCreateContactRequestBody
            )
        )
    )
}
