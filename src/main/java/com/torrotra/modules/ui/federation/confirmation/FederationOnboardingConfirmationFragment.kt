/*
 * Specializes the shared confirmation screen for onboarding. Once the base view setup has run, it
 * reads the view model's current UI state. Only when WhatsApp Direct is the selected network does
 * it replace the explanation with a text naming the contact; other networks keep the base text.
 * Confirming leads to the onboarding result destination.
 */
package com.torrotra.modules.ui.federation.confirmation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.R

/**
 * Fragment for onboarding confirmation. For WhatsApp Direct, the explanation text names the contact.
 */
class FederationOnboardingConfirmationFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseConfirmationFragment(viewModelFactory) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state is read once at view creation, so later state changes do not update the
        // explanation.
        val state = viewModel.uiState.value
        if (state.selectedNetwork == FederationExternalNetwork.WHATSAPP_DIRECT) updateConfirmationExplanationText(
            state.firstName.value, state.lastName.value
        )
    }

    /**
     * Blank parts are skipped before joining, so ("Ada", " ") yields "Ada" in the formatted
     * string.
     */
    private fun updateConfirmationExplanationText(firstName: String, lastName: String) = with(binding) {
        federationConfirmationExplanation.text =
            getString(
                R.string.federation_onboarding_whatsapp_direct_confirmation_explanation,
                listOf(firstName, lastName).filter(String::isNotBlank).joinToString(" ")
            )
    }

    override fun moveToResultScreen() {
        findNavController().navigate(R.id.action_confirmationFragment_to_resultFragment)
    }
}
