/*
 * Edition variant of the shared federation form: after the base setup it hides the import button
 * and labels the bottom button as save. On submission it navigates to the edition confirmation
 * screen.
 */
package com.torrotra.modules.ui.federation.form

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.ui.federation.R

class FederationEditionFormFragment @JvmOverloads constructor(viewModelFactory: ViewModelProvider.Factory? = null) : FederationBaseFormFragment(viewModelFactory) {
	override fun initializeForm() {
		super.initializeForm()

		binding.federationFormImportButton.root.visibility = View.GONE
		binding.federationBottomLayout.federationButton.setText(R.string.federation_edition_form_button_save)
	}

	override fun moveToConfirmationScreen() {
		findNavController().navigate(R.id.action_editionFormFragment_to_editionConfirmationFragment)
	}
}
