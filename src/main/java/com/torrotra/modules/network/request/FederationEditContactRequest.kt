package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationEditContactRequestBody
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * API edit contact request. It executes an HTTP request to edit a specific contact, by their Symphony ID.
 * It returns a [FederationContact] object, which contains the edited contact details.
 *
 * The body is a [FederationEditContactRequestBody] object which contains the edited contact details.
 */
internal class FederationEditContactRequest(
    private val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody>,
    federationContactJsonConverter: JsonConverter<FederationContact>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    private val contactUserId: String,
    firstName: String?,
    lastName: String?,
    companyName: String?,
    emailAddress: String?,
    phoneNumber: String?,
    advisorUserId: String,
) : FederationRequest<FederationContact>(federationContactJsonConverter, federationErrorJsonConverter) {

    /**
     * Only body fields are captured here. contactUserId stays a property because it goes into the
     * URL path, not the body. advisorUserId is sent as advisorSymphonyId.
     * Null names, company, e-mail or phone are passed through to the body as null.
     */
    private val federationEditContactRequestBody = FederationEditContactRequestBody(
        firstName = firstName,
        lastName = lastName,
        companyName = companyName,
        emailAddress = emailAddress,
        phoneNumber = phoneNumber,
        advisorUserId = advisorUserId,
    )

    override suspend fun createRequest(): HttpRequest {
        val body = HttpRequestBody.JsonBody(
            federationEditContactRequestBodyJsonConverter.toJson(federationEditContactRequestBody),
        )

        // The contact is picked by contactUserId in the path. For example, an ID of 123 gives
        // /connect/admin/api/v2/customer/contacts/123.
        return HttpRequest(
            method = HttpMethod.PUT,
            url = "/connect/admin/api/v2/customer/contacts/$contactUserId",
            body = body,
        )
    }
}
