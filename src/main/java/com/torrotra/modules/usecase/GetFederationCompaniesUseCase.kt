package com.torrotra.modules.usecase

/**
 * Use case that retrieves Federation combined companies information.
 */
interface GetFederationCompaniesUseCase {
    /**
     * Returns company names for the query as a non-nullable list.
     */
    suspend operator fun invoke(query: String): List<String>
}
