/*
 * The tutorial screen forwards its switch state to the shared view model and chooses the next
 * destination when its button is pressed. The choice depends on how many networks the view model's
 * UI state lists. When there is exactly one network, the view model decides between the contact
 * value selection screen and the form; otherwise the user goes to network selection.
 */
package com.torrotra.modules.ui.federation.tutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.federation.FederationBaseFragment
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.databinding.FragmentFederationTutorialBinding
import kotlin.jvm.JvmOverloads

/**
 * Fragment of federation tutorial screen, with a switch to bypass the tutorial.
 */
class FederationTutorialFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseFragment(
    R.layout.fragment_federation_tutorial,
    viewModelFactory
) {

    private val binding by FragmentViewBindingProperty(FragmentFederationTutorialBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val button = binding.federationButton
        button.apply {
            setText(getString(R.string.federation_onboarding_tutorial_button))
            setOnClickListener { goToNextScreen() }
        }
        // Every toggle sends the new checked state to the view model; nothing in this fragment
        // reads it back.
        binding.federationTutorialSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateShouldBypassTutorial(isChecked)
        }
    }

    private fun goToNextScreen() {
        // With exactly one network the network step is skipped. For example, one network leads to
        // contact selection or the form, while zero or three networks lead to network selection.
        if (viewModel.uiState.value.availableNetworks.size == 1) {
            if (viewModel.shouldGoToContactValueSelectionScreen()) {
                findNavController().navigate(
                    R.id.action_tutorialFragment_to_contactValueSelectionFragment
                )
            } else {
                findNavController().navigate(
                    R.id.action_tutorialFragment_to_formFragment
                )
            }
        } else {
            findNavController().navigate(
                R.id.action_tutorialFragment_to_networkSelectionFragment
            )
        }
    }
}
