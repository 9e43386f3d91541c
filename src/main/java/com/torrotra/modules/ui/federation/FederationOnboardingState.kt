/*
 * Holds the screen state of the federation onboarding form: the networks on offer and the chosen
 * one, the form mode, each user and contact field, company suggestions, the phone country code, a
 * loading flag and the onboarding result. Every field has a default, so an empty state can be
 * built with no arguments and then changed through copy.
 */
package com.torrotra.modules.ui.federation

import androidx.annotation.StringRes
import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

data class FederationOnboardingState(
    val availableNetworks: List<FederationExternalNetwork> = emptyList(),
    val selectedNetwork: FederationExternalNetwork? = null,
    val formMode: FederationFormMode = FederationFormMode.ONBOARDING,

    // User information
    val userId: String? = null,
    val firstName: FormField = FormField(),
    val lastName: FormField = FormField(),
    val company: FormField = FormField(),
    val companiesAutoCompleteSuggestions: List<String> = emptyList(),

    // Contact points
    val email: FormField = FormField(),
    val phoneNumber: FormField = FormField(),
    val phoneCountryNameCode: String = "",

    val isLoading: Boolean = false,
    val onboardingResult: FederationContactOnboardingResult? = null
) {
    /**
     * One form input, where errorMessage is a string resource id and null means no error; new
     * fields start mandatory and enabled.
     */
    data class FormField(
        val value: String = "",
        @StringRes val errorMessage: Int? = null,
        val isMandatory: Boolean = true,
        val isEnabled: Boolean = true
    )
}
