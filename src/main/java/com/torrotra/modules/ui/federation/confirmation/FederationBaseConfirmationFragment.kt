/*
 * Abstract confirmation screen that shows the collected onboarding data and lets the user submit
 * it through the shared view model. While the view is at least started, it collects the UI state,
 * refreshes the summary card and switches between the loading, idle and finished states. A
 * non-null result hands control to the subclass's moveToResultScreen. Back handling is installed
 * in onResume and removed in onPause, so the system back button and the toolbar arrow both go
 * through goBack, which ignores presses while a submission is loading.
 */
package com.torrotra.modules.ui.federation.confirmation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.federation.FederationBaseFragment
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.databinding.FragmentFederationConfirmationBinding
import com.torrotra.modules.ui.federation.toName
import kotlinx.coroutines.launch

/**
 * After filling in the form, this screen shows a confirmation of all filled information and a
 * button to confirm the data and proceed
 */
abstract class FederationBaseConfirmationFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseFragment(R.layout.fragment_federation_confirmation, viewModelFactory) {
    val binding by FragmentViewBindingProperty(FragmentFederationConfirmationBinding::bind)

    /**
     * Holds the callback added in onResume so that onPause can remove it; it is null while the
     * screen is not resumed.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so the
            // views are not updated while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    updateSummary(it)
                    updateLoadingState(it)
                }
            }
        }
        with(binding.federationBottomLayout.federationButton) {
            setText(R.string.federation_onboarding_confirmation_button)
            setOnClickListener {
                viewModel.submitForm()
            }
        }
    }

    override fun onResume() {
        // The callback is added again on each resume because onPause removes it.
        overrideNavigation()
        super.onResume()
    }

    override fun onPause() {
        backCallback?.remove()
        backCallback = null
        resetNavigation()
        super.onPause()
    }

    /**
     * Updates the summary card with current contact information
     * @param uiState Current UI state from view model
     */
    private fun updateSummary(uiState: FederationOnboardingState) {
        binding.federationConfirmationSummary.setContactData(
            firstName = uiState.firstName.value,
            lastName = uiState.lastName.value,
            company = uiState.company.value,
            email = uiState.email.value,
            phoneNumber = uiState.phoneNumber.value,
            externalNetwork = uiState.selectedNetwork?.toName(requireContext()) ?: ""
        )
    }

    /**
     * Updates UI depending on result of the request
     * @param uiState Current UI state from view model
     */
    private fun updateLoadingState(uiState: FederationOnboardingState) {
        // A result takes priority over the loading flag, so once the request finishes the screen
        // moves on whatever isLoading says.
        if (uiState.onboardingResult != null) {
            moveToResultScreen()
        } else if (uiState.isLoading) {
            binding.federationBottomLayout.federationButton.setLoading(true)
            // The navigation icon changes while loading, and goBack refuses to navigate in that
            // state, so back presses do nothing until loading ends.
            getToolbar()?.setNavigationIcon(R.drawable.ic_back_transparent)
        } else {
            binding.federationBottomLayout.federationButton.setLoading(false)
            getToolbar()?.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        }
    }

    abstract fun moveToResultScreen()

    /**
     * Override system back navigation button
     * and toolbar back button to ensure loading state
     * is taken into account
     */
    private fun overrideNavigation() {
        // The callback is enabled from the start, so it takes every system back press while
        // registered and the default behaviour does not run.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
        backCallback = callback
        getToolbar()?.setNavigationOnClickListener {
            goBack()
        }
    }

    private fun goBack() {
        // Reads the state value at the moment of the press, so a submission that has only just
        // started still blocks navigation.
        if (viewModel.uiState.value.isLoading.not()) {
            findNavController().popBackStack()
        }
    }
}
