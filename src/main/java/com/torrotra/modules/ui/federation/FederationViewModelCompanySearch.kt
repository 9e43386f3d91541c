package com.torrotra.modules.ui.federation

import kotlinx.coroutines.flow.update

suspend fun FederationViewModel.searchCompanies(query: String) {
    // Companies are only looked up once the query has at least three characters
    if (query.length < FederationViewModel.AUTOCOMPLETE_MIN_QUERY_LENGTH) {
        mutableUiState.update {
            it.copy(companiesAutoCompleteSuggestions = listOf())
        }
    } else {
        mutableUiState.update {
            // The lookup runs inside the update retry loop, so a concurrent state change repeats
            // it.
            it.copy(companiesAutoCompleteSuggestions = getFederationCompaniesUseCase(query))
        }
    }
}
