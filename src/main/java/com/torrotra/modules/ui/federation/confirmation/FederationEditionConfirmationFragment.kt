/*
 * Specializes the shared confirmation screen for the edition flow. After the base setup it swaps
 * in edition-specific title and explanation texts, and it routes the move to the result screen to
 * the edition result destination.
 */
package com.torrotra.modules.ui.federation.confirmation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.ui.federation.R

/**
 * Fragment for edition confirmation.
 */
class FederationEditionConfirmationFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseConfirmationFragment(viewModelFactory) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the text changes below, so these edition texts are the last ones set on the
        // shared views.
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            federationConfirmationTitle.setText(R.string.federation_edition_confirmation_title)
            federationConfirmationExplanation.setText(R.string.federation_edition_confirmation_explanation)
        }
    }

    override fun moveToResultScreen() {
        findNavController().navigate(R.id.action_editionConfirmationFragment_to_editionResultFragment)
    }
}
