/*
 * Looks up company names matching a query through the federation repository. On failure it logs
 * and returns an empty list; otherwise it keeps only the first ten names.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.isError
import com.torrotra.modules.domain.core.TriedException
import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class GetFederationCompaniesUseCaseImpl(
    private val federationRepository: FederationRepository
) : GetFederationCompaniesUseCase, TraceableUseCase {

    companion object {
        const val NUMBER_OF_COMPANIES = 10
    }

    override suspend fun invoke(query: String): List<String> {
        val triedFederationCompanies = federationRepository.listCompanies(query)

        return when {
            // On error the caller gets an empty list, so a failure looks the same as a query with
            // no matches.
            triedFederationCompanies.isError() -> {
                Log.e(
                    TriedException(),
                    "Error while retrieving Federation companies."
                )

                emptyList()
            }
            else -> {
                val federationCompanies = triedFederationCompanies.optionalValue!!

                // take keeps the list order and accepts shorter lists, so three matches yield
                // three names and fifteen yield the first ten.
                federationCompanies.companies.take(NUMBER_OF_COMPANIES).map {
                    it.companyName
                }
            }
        }
    }
}
