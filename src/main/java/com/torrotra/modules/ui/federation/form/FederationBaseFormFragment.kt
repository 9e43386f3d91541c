/*
 * onViewCreated first fills and wires the form, then runs four collectors while the view is at
 * least STARTED. Those collectors redraw fields from the UI state, navigate to confirmation on a
 * successful validation, fill the fields from a picked contact, or open the contact value
 * selection screen. A picked contact's URI is passed to the view model on the io dispatcher.
 * Subclasses supply moveToConfirmationScreen.
 */
package com.torrotra.modules.ui.federation.form

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.torrotra.modules.activity.result.contract.registerForActivityResult
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.federation.Contact
import com.torrotra.modules.ui.federation.ContactUtils
import com.torrotra.modules.ui.federation.FederationBaseFragment
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.FormValidator
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.RemoveAllSpacesTransformer
import com.torrotra.modules.ui.federation.TrimTransformer
import com.torrotra.modules.ui.federation.databinding.FragmentFederationFormBinding
import com.torrotra.modules.ui.federation.form.util.FlagDropdownDrawableFactory
import com.torrotra.modules.ui.federation.handleContactPicked
import com.torrotra.modules.ui.federation.setHintWithMandatory
import kotlinx.coroutines.launch

/**
 * The contact form of the federation flow. Every edit goes to the view model as a form event, and
 * the view model's state brings back errors, enabled fields and company suggestions. A successful
 * validation moves on to the confirmation screen.
 */
abstract class FederationBaseFormFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null,
    activityResultRegistry: ActivityResultRegistry? = null
) : FederationBaseFragment(R.layout.fragment_federation_form, viewModelFactory) {

    val binding by FragmentViewBindingProperty(FragmentFederationFormBinding::bind)

    /**
     * Lazy because requireContext needs an attached fragment; the adapter is first created in
     * initializeForm.
     */
    private val companyAutoCompleteAdapter by lazy {
        FederationCompanyAutoCompleteAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line)
    }

    /**
     * Holds the last suggestion list given to the adapter, and is null until the first state
     * update. updateForm compares against it so that the adapter is reset only when the list
     * changes.
     */
    private var companySuggestions: List<String>? = null

    /**
     * A cancelled pick gives a null URI, and nothing happens.
     */
    private val pickContactActivityResultLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(
            contract = ActivityResultContracts.PickContact(),
            activityResultRegistry = activityResultRegistry
        ) { uri ->
            uri?.let { onContactPicked(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is filled and its listeners are attached before any collector starts, so the
        // first state update arrives at fields that already hold values.
        initializeForm()
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view drops below STARTED and start again when
            // it returns; each time, uiState's current value is collected again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { updateForm(it) } }
                launch {
                    viewModel.validationEvents.collect {
                        // Only Success moves on; any other validation event is ignored here.
                        if (it == FormValidator.ValidationEvent.Success) moveToConfirmationScreen()
                    }
                }
                launch { viewModel.populateFromContactEvents.collect { populateForm(it) } }
                launch { viewModel.contactValueSelectionEvents.collect { moveToContactValueSelectionScreen(it) } }
            }
        }
    }

    /**
     * Fills the fields from the current state, then reports every edit to the view model. Names
     * and company are trimmed, email and phone lose their spaces.
     */
    open fun initializeForm() {
        // A result left from an earlier submission would send the confirmation screen straight on.
        viewModel.resetResult()
        // The fields are seeded from a snapshot of the state before the listeners are attached, so
        // these setText calls send no events to the view model.
        val state = viewModel.uiState.value
        with(binding) {
            federationFormFirstNameEditText.setText(state.firstName.value)
            federationFormLastNameEditText.setText(state.lastName.value)
            federationFormCompanyEditText.setText(state.company.value)
            federationFormEmailEditText.setText(state.email.value)
            federationFormPhoneNumberEditText.setText(state.phoneNumber.value)

            federationFormFirstNameEditText.doAfterTextChanged {
                viewModel.onFormEvent(FederationFormEvent.FirstNameChanged(TrimTransformer.transform(it)))
            }
            federationFormLastNameEditText.doAfterTextChanged {
                viewModel.onFormEvent(FederationFormEvent.LastNameChanged(TrimTransformer.transform(it)))
            }
            federationFormCompanyEditText.setAdapter(companyAutoCompleteAdapter)
            federationFormCompanyEditText.doAfterTextChanged {
                viewModel.onFormEvent(FederationFormEvent.CompanyChanged(TrimTransformer.transform(it)))
            }
            federationFormEmailEditText.doAfterTextChanged {
                viewModel.onFormEvent(FederationFormEvent.EmailChanged(RemoveAllSpacesTransformer.transform(it)))
            }
            // Phone edits go through onPhoneNumberChanged so that the selected country code can be
            // prepended.
            federationFormPhoneNumberEditText.doAfterTextChanged { onPhoneNumberChanged() }

            val isContactPickerEnabled = viewModel.isFederationContactPickerEnabled()
            // The import button and its spacer are shown or hidden together.
            federationFormImportButton.root.isVisible = isContactPickerEnabled
            federationFormImportButtonSpace.isVisible = isContactPickerEnabled
            federationFormImportButton.root.setOnClickListener { pickContactActivityResultLauncher.launch(null) }

            val isCountryPickerEnabled = viewModel.isCountryPickerEnabled()
            // When the picker is disabled, both the picker and the start icon ignore clicks, but
            // the change listener stays attached.
            countryCodePicker.setCcpClickable(isCountryPickerEnabled)
            countryCodePicker.setOnCountryChangeListener { onCountrySelected() }
            federationFormPhoneNumber.setStartIconOnClickListener {
                if (isCountryPickerEnabled) countryCodePicker.launchCountrySelectionDialog()
            }
            // Called once at setup, so the flag icon and the country and phone events match the
            // initial country.
            onCountrySelected()

            federationBottomLayout.federationButton.setOnClickListener {
                // The outcome of a submission comes back through validationEvents.
                viewModel.onFormEvent(FederationFormEvent.Submit)
            }
        }
    }

    abstract fun moveToConfirmationScreen()

    private fun onCountrySelected() {
        with(binding) {
            federationFormPhoneNumber.startIconDrawable =
                FlagDropdownDrawableFactory(resources).create(countryCodePicker.imageViewFlag)
            viewModel.onFormEvent(FederationFormEvent.PhoneCountryChanged(countryCodePicker.selectedCountryNameCode))
        }
        // The phone number is sent again, so that it carries the newly selected country's code.
        onPhoneNumberChanged()
    }

    /**
     * A number typed without its country code gets the code of the selected country; a number
     * starting with '+' is kept as it is.
     */
    private fun onPhoneNumberChanged() {
        // For example, typed "12 34" with "+33" selected gives "+331234", "+1 555" gives "+1555",
        // and empty text stays empty.
        val digits = RemoveAllSpacesTransformer.transform(binding.federationFormPhoneNumberEditText.text)
        val phoneNumber = when {
            digits.isEmpty() || digits.startsWith("+") -> digits
            else -> binding.countryCodePicker.selectedCountryCodeWithPlus + digits
        }
        viewModel.onFormEvent(FederationFormEvent.PhoneNumberChanged(phoneNumber))
    }

    private fun updateForm(state: FederationOnboardingState) {
        with(binding) {
            federationFormFirstName.update(state.firstName, R.string.federation_onboarding_form_first_name_title)
            federationFormLastName.update(state.lastName, R.string.federation_onboarding_form_last_name_title)
            federationFormCompany.update(state.company, R.string.federation_onboarding_form_company_title)
            federationFormEmail.update(state.email, R.string.federation_onboarding_form_email_title)
            federationFormPhoneNumber.update(state.phoneNumber, R.string.federation_onboarding_form_phone_title)
            // The submit button shows loading while the state's isLoading is true.
            federationBottomLayout.federationButton.setLoading(state.isLoading)
        }
        // Lists compare by content, so a new but equal list does not reset the adapter; setData
        // also receives the current company text.
        if (state.companiesAutoCompleteSuggestions != companySuggestions) {
            companySuggestions = state.companiesAutoCompleteSuggestions
            companyAutoCompleteAdapter.setData(state.company.value, state.companiesAutoCompleteSuggestions)
        }
    }

    private fun TextInputLayout.update(formField: FederationOnboardingState.FormField, titleResId: Int) {
        setHintWithMandatory(context, titleResId, formField.isMandatory)
        isEnabled = formField.isEnabled
        // errorMessage is a string resource id, and a null one clears the error.
        error = formField.errorMessage?.let { getString(it) }
    }

    /**
     * Puts the chosen values of a contact from the address book into the form. Of several emails
     * or phone numbers, the selected one is used, else the first.
     */
    private fun populateForm(contact: Contact) {
        with(binding) {
            // These setText calls fire the listeners attached in initializeForm, so each filled
            // field reaches the view model as if typed, and the phone number gets its country
            // code.
            federationFormFirstNameEditText.setText(contact.firstName.orEmpty())
            federationFormLastNameEditText.setText(contact.lastName.orEmpty())
            federationFormCompanyEditText.setText(contact.company.orEmpty())
            federationFormEmailEditText.setText(
                (contact.emails.firstOrNull { it.isSelected } ?: contact.emails.firstOrNull())?.value.orEmpty()
            )
            federationFormPhoneNumberEditText.setText(
                (contact.phones.firstOrNull { it.isSelected } ?: contact.phones.firstOrNull())?.value.orEmpty()
            )
        }
    }

    private fun onContactPicked(contactUri: Uri) {
        // The application context is taken before switching threads, so the background coroutine
        // never calls requireContext, which throws once the fragment is detached.
        val context = requireContext().applicationContext
        // Tied to the view's lifecycle, so the lookup is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.io) {
            viewModel.handleContactPicked(contactUri, context)
        }
    }

    private fun moveToContactValueSelectionScreen(contact: Contact) {
        // The contact travels in the navigation arguments under ContactUtils.KEY_CONTACT_DATA.
        findNavController().navigate(
            R.id.action_formFragment_to_contactValueSelectionFragment,
            bundleOf(ContactUtils.KEY_CONTACT_DATA to contact)
        )
    }
}
