/*
 * Shows the outcome of a federation contact onboarding on one shared result view and decides where
 * the user goes next. updateUi maps the onboarding result in the view model's state to one screen
 * variant, which sets the icon, title, subtitle and button. A coroutine started in onViewCreated
 * collects the view model's conversation flow and turns the open-chat button into a working one
 * once a conversation exists. Both paths read viewModel.uiState.value, so the button update
 * depends on the result already being in state. Going back returns to the form for the email-used
 * and phone-used errors; any other result closes the flow, first broadcasting to the selection
 * activity when the contact was shared from the address book.
 */
package com.torrotra.modules.ui.federation.results

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.ui.federation.FederationActivityInterface
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.R
import kotlinx.coroutines.launch

class FederationOnboardingResultFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseResultFragment(viewModelFactory) {

  companion object {
    /**
     * Broadcast Action: Flag to finish Address Book Activity.
     */
    const val ACTION_FINISH_SELECTION_ACTIVITY = "finish_selection_activity"
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    /**
     * Check and display open conversation button when conversation available
     */
    viewLifecycleOwner.lifecycleScope.launch {
      // repeatOnLifecycle cancels collection when the view drops below STARTED and starts
      // collecting again on return, so the binding is not touched while the view is stopped.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.conversation.collect { conversation ->
          updateOpenConversationButton(conversation)
        }
      }
    }
  }

  override fun updateUi(uiState: FederationOnboardingState) {

    // A null result leaves the view as it is. The checks run in order, and any result type not
    // listed falls through to the generic error screen.
    uiState.onboardingResult?.let { onboardingResult ->
      when {
        (onboardingResult is FederationContactOnboardingResult.Success) -> updateResultScreenForSuccess()
        (onboardingResult is FederationContactOnboardingResult.SuccessWithOtherContact) -> updateResultScreenForSuccessWithOtherContact(onboardingResult)
        (onboardingResult is FederationContactOnboardingResult.ErrorContactAlreadyExistsEmailUsed) -> updateResultScreenForEmailAlreadyUsed()
        (onboardingResult is FederationContactOnboardingResult.ErrorContactAlreadyExistsPhoneUsed) -> updateResultScreenForPhoneAlreadyUsed()
        (onboardingResult is FederationContactOnboardingResult.ErrorRoomAlreadyExists) -> updateResultScreenForContactAlreadyExists(uiState)
        (onboardingResult is FederationContactOnboardingResult.ErrorContactAlreadyOnboarded) -> updateResultScreenForContactAlreadyOnboarded(uiState)
        else -> updateResultScreenForGenericError()
      }
    }
  }

  /**
   * Starts in the room-unavailable form with the button shown and no click action;
   * updateOpenConversationButton later changes the subtitle and attaches the open-chat action when
   * a conversation arrives.
   */
  private fun updateResultScreenForSuccess() {
    with (binding.federationResultView) {
      setIcon(R.drawable.ic_federation_contact_creation_success)
      title = getText(R.string.federation_onboarding_result_contact_created_title)
      subtitle = getText(R.string.federation_onboarding_result_contact_created_room_unavailable_subtitle)
      showButton(true, R.string.federation_onboarding_result_open_chat_button, null)
    }
  }

  private fun updateResultScreenForGenericError() {
    with (binding.federationResultView) {
      setIcon(R.drawable.ic_federation_contact_creation_error)
      title = getText(R.string.federation_onboarding_result_generic_error_title)
      subtitle = getText(R.string.federation_onboarding_result_generic_error_subtitle)
      // The error screens pass false together with a click handler, the same pairing used once a
      // conversation exists; true only appears with a null handler.
      showButton(false, R.string.federation_onboarding_result_back_to_form_button, {
        goBackToForm()
      })
    }
  }

  private fun updateResultScreenForEmailAlreadyUsed() {
    with (binding.federationResultView) {
      setIcon(R.drawable.ic_federation_contact_creation_warning)
      title = getText(R.string.federation_onboarding_result_email_used_error_title)
      subtitle = getHtmlText(R.string.federation_onboarding_result_email_used_error_subtitle)
      showButton(false, R.string.federation_onboarding_result_change_details_button, { goBackToForm() })
    }
  }

  private fun updateResultScreenForPhoneAlreadyUsed() {
    with (binding.federationResultView) {
      setIcon(R.drawable.ic_federation_contact_creation_warning)
      title = getText(R.string.federation_onboarding_result_phone_used_error_title)
      subtitle = getHtmlText(R.string.federation_onboarding_result_phone_used_error_subtitle)
      showButton(false, R.string.federation_onboarding_result_change_details_button, { goBackToForm() })
    }
  }

  private fun updateResultScreenForSuccessWithOtherContact(result: FederationContactOnboardingResult.SuccessWithOtherContact) {
    with (binding.federationResultView) {
      setIcon(R.drawable.ic_federation_contact_creation_success)
      title = getText(R.string.federation_onboarding_result_other_contact_created_title)
      subtitle = getText(R.string.federation_onboarding_result_other_contact_created_subtitle)

      // The contact details come from the result itself, not from the form fields held in uiState.
      showOtherContactDetails(
        firstName = result.firstName,
        lastName = result.lastName,
        company = result.company,
        email = result.email,
        phoneNumber = result.phoneNumber,
        externalNetworkPartnerName = result.externalNetworkName)

      showButton(true, R.string.federation_onboarding_result_open_chat_button, null)
    }
  }

  private fun updateResultScreenForContactAlreadyExists(uiState: FederationOnboardingState) {
    with (binding.federationResultView) {
      setIcon(R.drawable.ic_federation_contact_creation_success)
      title = getText(R.string.federation_onboarding_result_contact_already_exists_title)
      // The subtitle is filled with the first and last names entered in the form, read from the
      // field values in uiState.
      subtitle = getHtmlText(
          R.string.federation_onboarding_result_contact_already_exists_subtitle,
          uiState.firstName.value,
          uiState.lastName.value)
      // No open-chat button is set up here, and updateOpenConversationButton returns early for
      // this screen because it only acts on Success and SuccessWithOtherContact.
      showExistingContact()
    }
  }

  private fun updateResultScreenForContactAlreadyOnboarded(uiState: FederationOnboardingState) {
    // An already-onboarded contact is shown as existing only when the selected network is direct;
    // a network that is not direct, or no selected network at all, gives the generic error.
    uiState.selectedNetwork?.let {
      if (it.isDirect) {
        updateResultScreenForContactAlreadyExists(uiState)
      } else {
        updateResultScreenForGenericError()
      }
    } ?: run {
      updateResultScreenForGenericError()
    }
  }

  override fun goBack() {

    val state = viewModel.uiState.value
    val onboardingResult = state.onboardingResult

    // These two results are matched by equality, not by type checks. Only these two let the user
    // stay and edit their details; every other result, including null, ends the activity.
    if(onboardingResult == FederationContactOnboardingResult.ErrorContactAlreadyExistsEmailUsed) {
      goBackToForm()
    } else if (onboardingResult == FederationContactOnboardingResult.ErrorContactAlreadyExistsPhoneUsed) {
      goBackToForm()
    } else {
      // The broadcast goes out before this activity finishes, so the address-book selection screen
      // closes as well.
      finishSelectionActivity()
      finishActivity()
    }
  }

  override fun goBackToForm() {
    findNavController().navigate(R.id.action_resultFragment_to_formFragment)
  }

  internal fun updateOpenConversationButton(conversation: ConversationInflatedFullyInterface?) {
    val federationResultView = binding.federationResultView
    // If the current screen has no visible button, there is nothing to update.
    if (!federationResultView.isButtonVisible) {
      return
    }
    // Only the success screens carry an open-chat button.
    val currentResult = viewModel.uiState.value.onboardingResult
    if (currentResult !is FederationContactOnboardingResult.Success &&
        currentResult !is FederationContactOnboardingResult.SuccessWithOtherContact) {
      return
    }

    // Example: with a Success result and a non-null conversation, the subtitle switches to
    // room-available and a click opens conversation.remoteId. If null is emitted later, the screen
    // goes back to the room-unavailable subtitle and a button with no action. For
    // SuccessWithOtherContact only the button changes.
    if (conversation != null) {
      /** Conversation available **/

      val state = viewModel.uiState.value
      val onboardingResult = state.onboardingResult

      /** Check subtitle message base on contact creation result **/
      if (onboardingResult is FederationContactOnboardingResult.Success) {
        federationResultView.subtitle = getText(R.string.federation_onboarding_result_contact_created_room_available_subtitle)
      }

      /** Show Button **/
      federationResultView.showButton(false, R.string.federation_onboarding_result_open_chat_button, {
        (requireActivity() as FederationActivityInterface).openConversation(conversation.remoteId)
      })
    } else {
      /** Room not yet available **/
      /** Check subtitle message base on contact creation result **/

      val state = viewModel.uiState.value
      val onboardingResult = state.onboardingResult

      if (onboardingResult is FederationContactOnboardingResult.Success) {
        federationResultView.subtitle = getText(R.string.federation_onboarding_result_contact_created_room_unavailable_subtitle)
      }

      /** Show Button **/
      federationResultView.showButton(true, R.string.federation_onboarding_result_open_chat_button, null)
    }
  }

  private fun finishSelectionActivity() {

    /**
     * Check if we need to finish the Activity from where this was triggered
     */
    if (viewModel.isSharedContactFromAddressBook()) {
      /**
      Finish Selection Activity
       */
      Intent(ACTION_FINISH_SELECTION_ACTIVITY).let {
        requireActivity().sendBroadcast(it)
      }
    }
  }

  /**
   * The result screen uses the same toolbar title as the onboarding form.
   */
  override fun toolbarTitleResourceId() = R.string.federation_onboarding_form_title
}
