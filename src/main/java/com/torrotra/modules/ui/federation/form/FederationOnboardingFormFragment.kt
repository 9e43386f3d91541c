/*
 * Onboarding variant of the shared federation form, which also passes an optional activity result
 * registry to the base class. It keeps the base setup, sets the onboarding label on the bottom
 * button and navigates to the onboarding confirmation screen.
 */
package com.torrotra.modules.ui.federation.form

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.ui.federation.R

class FederationOnboardingFormFragment @JvmOverloads constructor(
	viewModelFactory: ViewModelProvider.Factory? = null,
	activityResultRegistry: ActivityResultRegistry? = null) :
	FederationBaseFormFragment(viewModelFactory, activityResultRegistry) {

	override fun initializeForm() {
		super.initializeForm()
		binding.federationBottomLayout.federationButton.setText(R.string.federation_onboarding_form_button)
	}

	override fun moveToConfirmationScreen() {
		findNavController().navigate(R.id.action_formFragment_to_confirmationFragment)
	}
}
