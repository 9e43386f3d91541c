/*
 * Builds the GET request for contact form configurations, and gives FederationRequest a converter
 * for a list of FederationFormConfiguration. The optional userId is the only input that changes
 * the request. When it is set, it is sent under the query name contactId.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationFormConfiguration
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * API form configuration request. It executes the HTTP request to get the form configurations
 * returning a list of [FederationFormConfiguration] objects which contains the configuration.
 */
internal class FederationFormConfigurationRequest(
    federationFormConfigurationsJsonConverter: JsonConverter<List<FederationFormConfiguration>>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    private val userId: String? = null,
) : FederationRequest<List<FederationFormConfiguration>>(federationFormConfigurationsJsonConverter, federationErrorJsonConverter) {
    override suspend fun createRequest(): HttpRequest {
        // If userId is null, let yields null and listOfNotNull drops it, so the list is empty. If
        // userId is "u1", the list holds one parameter, contactId=u1.
        val queryParmeters = listOfNotNull(
            userId?.let { queryParameterWithValue("contactId", it) },
        )
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/connect/admin/api/v1/symphonyInternal/contactForm",
            queryParameters = queryParmeters,
        )
    }
}
