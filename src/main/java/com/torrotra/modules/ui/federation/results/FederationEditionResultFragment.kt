/*
 * Result screen shown after a federation contact edit. It turns the state's onboardingResult into
 * an outcome. Success finishes the host activity with RESULT_OK. The email-already-used,
 * no-permission and any other error results each fill the result view with their own icon, texts
 * and button. Back navigation returns to the edit form only for the email-used and unknown errors,
 * and otherwise finishes the activity as cancelled.
 */
package com.torrotra.modules.ui.federation.results

import android.app.Activity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.R

class FederationEditionResultFragment @JvmOverloads constructor(
  viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseResultFragment(viewModelFactory) {

  override fun updateUi(uiState: FederationOnboardingState) {
    val binding = binding
    when (uiState.onboardingResult) {
      // A null result means no outcome has arrived yet, so the screen is left unchanged.
      null -> Unit
      is FederationContactOnboardingResult.Success -> finishActivityForResult()
      is FederationContactOnboardingResult.ErrorContactAlreadyExistsEmailUsed -> updateResultScreenForEmailAlreadyUsed()
      is FederationContactOnboardingResult.ErrorNoPermission -> updateResultScreenForPermissionError()
      else -> updateResultScreenForGenericError()
    }
  }

  private fun finishActivityForResult() {
    requireActivity().setResult(Activity.RESULT_OK)
    finishActivity()
  }

  override fun toolbarTitleResourceId(): Int = R.string.federation_edition_form_title

  private fun updateResultScreenForGenericError() {
    with(binding.federationResultView) {
      isVisible = true
      setIcon(R.drawable.ic_federation_contact_creation_error)
      title = getText(R.string.federation_edition_result_error_title)
      subtitle = getText(R.string.federation_onboarding_result_generic_error_subtitle)
      // The retry button returns to the edit form rather than ending the activity.
      showButton(false, text = R.string.federation_edition_result_button_retry) {
        goBackToForm()
      }
    }
  }

  private fun updateResultScreenForEmailAlreadyUsed() {
    with(binding.federationResultView) {
      isVisible = true
      setIcon(R.drawable.ic_federation_contact_creation_warning)
      title = getText(R.string.federation_onboarding_result_email_used_error_title)
      subtitle = getText(R.string.federation_edition_form_error_email_already_used)
      showButton(false, text = R.string.federation_onboarding_result_change_details_button) {
        goBackToForm()
      }
    }
  }

  private fun updateResultScreenForPermissionError() {
    with(binding.federationResultView) {
      isVisible = true
      setIcon(R.drawable.ic_federation_contact_creation_error)
      title = getText(R.string.federation_edition_result_error_title)
      subtitle = getText(R.string.federation_edition_result_permission_required)
      // Unlike the other error buttons, this one ends the activity with RESULT_CANCELED instead of
      // going back to the form.
      showButton(false, text = R.string.federation_edition_result_button_close) {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        finishActivity()
      }
    }
  }

  override fun goBack() {
    // The check reads the view model's current state directly, not the last collected one. Any
    // other result, such as ErrorNoPermission, Success or null, takes the else branch;
    // ErrorNoPermission, for example, sets RESULT_CANCELED and finishes.
    if (viewModel.uiState.value.onboardingResult == FederationContactOnboardingResult.ErrorContactAlreadyExistsEmailUsed ||
      viewModel.uiState.value.onboardingResult == FederationContactOnboardingResult.ErrorUnknown
    ) {
      goBackToForm()
    } else {
      requireActivity().setResult(Activity.RESULT_CANCELED)
      finishActivity()
    }
  }

  override fun goBackToForm() {
    // Uses the navigation action from the result screen to the edit form.
    findNavController().navigate(R.id.action_editionResultFragment_to_editionFormFragment)
  }
}
