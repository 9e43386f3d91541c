package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.FederationCompanies
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * API GET companies request which searches companies by a query.
 *
 * It executes the HTTP request to get a list of companies based on a query,
 * returning a [FederationCompanies] object which contains the companies.
 */
internal class FederationListCompaniesRequest(
    federationCompaniesJsonConverter: JsonConverter<FederationCompanies>,
    federationErrorJsonConverter: JsonConverter<FederationError>,
    private val query: String,
) : FederationRequest<FederationCompanies>(federationCompaniesJsonConverter, federationErrorJsonConverter) {
    /**
     * The query is always sent, even when empty, as the only query parameter. No other filter or
     * paging parameter is added.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.GET,
            url = "/connect/admin/api/v1/customer/companies/search",
            queryParameters = listOf(queryParameterWithValue("query", query)),
        )
    }
}
