/*
 * Drives the federation contact form: it loads the available external networks and their
 * per-network field configurations, keeps the whole form in one FederationOnboardingState flow,
 * validates input, and submits it either as onboarding of a new contact or as an edit of an
 * existing one. configure must run first, because it picks the form mode and fills
 * formConfigurations. updateFormFieldConfigurations reads those configurations to set each field's
 * mandatory and enabled flags whenever a network is selected. Form events update the state one
 * field at a time, and company edits also feed a debounced query that fills autocomplete
 * suggestions. A Submit event only validates and emits a success event; submitForm makes the call,
 * records the result and, on success, starts observing the resulting conversation.
 */
package com.torrotra.modules.ui.federation

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.common.IdUtils
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.FederationContact
import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.FederationFormField
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.logging.Log
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.ui.federation.form.FederationFormEvent
import com.torrotra.modules.usecase.CanEditFederationContactEmailUseCase
import com.torrotra.modules.usecase.EditFederationContactUseCase
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCase
import com.torrotra.modules.usecase.GetFederationCompaniesUseCase
import com.torrotra.modules.usecase.GetFederationExternalNetworksUseCase
import com.torrotra.modules.usecase.GetFederationFormConfigurationForEditionUseCase
import com.torrotra.modules.usecase.GetFederationFormConfigurationUseCase
import com.torrotra.modules.usecase.OnboardFederationContactUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Every state change goes through MutableStateFlow.update, whose lambda can run more than once
 * under concurrent writes, so suspend helpers called inside it, such as
 * updateFormFieldConfigurations, may repeat their use-case calls.
 */
class FederationViewModel(
    private val getFederationExternalNetworksUseCase: GetFederationExternalNetworksUseCase,
    internal val getFederationCompaniesUseCase: GetFederationCompaniesUseCase,
    private val onboardFederationContactUseCase: OnboardFederationContactUseCase,
    private val editFederationContactUseCase: EditFederationContactUseCase,
    private val canEditFederationContactEmailUseCase: CanEditFederationContactEmailUseCase,
    private val getConversationFlowUseCase: GetConversationAndAllDetailFlowUseCase,
    private val getFederationFormConfigurationUseCase: GetFederationFormConfigurationUseCase,
    private val getFederationFormConfigurationForEditionUseCase: GetFederationFormConfigurationForEditionUseCase,
    private val formValidator: FormValidator
) : ViewModel() {

    /**
     * Single source of truth for the form; methods below write it as modified copies, except reset
     * and updateUiState, which replace it.
     */
    internal val mutableUiState = MutableStateFlow(FederationOnboardingState())

    val uiState: StateFlow<FederationOnboardingState> = mutableUiState.asStateFlow()

    /**
     * Null until a conversation is observed after a successful submission; the error handler in
     * getConversation sets it back to null.
     */
    internal val mutableConversation = MutableStateFlow<ConversationInflatedFullyInterface?>(null)
    val conversation = mutableConversation.asStateFlow()

    /**
     * Holds the latest company text; as a StateFlow it drops repeated equal values, so setting the
     * same text again does not trigger a new lookup.
     */
    private val mutableCompanyQuery = MutableStateFlow("")

    /**
     * Channel() has no buffer, so send suspends until a collector of validationEvents takes the
     * event, and receiveAsFlow hands each event to exactly one collector.
     */
    private val validationEventChannel = Channel<FormValidator.ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    /**
     * Carries a contact whose values should fill the form directly, with the same one-at-a-time
     * delivery as the validation channel.
     */
    internal val populateFromContactEventChannel = Channel<Contact>()
    val populateFromContactEvents = populateFromContactEventChannel.receiveAsFlow()

    internal val contactValueSelectionEventChannel = Channel<Contact>()
    val contactValueSelectionEvents = contactValueSelectionEventChannel.receiveAsFlow()

    /**
     * Holds the contact picked from the address book; it is written with postValue, so the new
     * value shows up in value only after the main thread processes it.
     */
    private val _contactOnBoardFromAddressBook = MutableLiveData<Contact>()
    val contactOnboardFromAddressBook: LiveData<Contact> = _contactOnBoardFromAddressBook

    /**
     * Per-network field rules loaded by configure; empty until then or when a load returns no
     * value, and then every field falls back to the network's own requirement.
     */
    private var formConfigurations: List<FederationFormConfiguration> = emptyList()

    init {
        listenForCompanyAutoCompleteQuery()
    }

    @OptIn(FlowPreview::class)
    private fun listenForCompanyAutoCompleteQuery() {
        // The scope reuses viewModelScope's Job, so this collection runs until the ViewModel is
        // cleared, and failures are only logged.
        CoroutineScope(viewModelScope.coroutineContext + Dispatchers.io).launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.e(throwable)
            }
        ) {
            // Acts only after 350 ms without a new query. Example: typing "ac" writes an empty
            // suggestion list, while pausing on "acm" (three characters, the minimum) calls the
            // companies use case and shows its result.
            mutableCompanyQuery
                .debounce(AUTOCOMPLETE_DEBOUNCE_MILLISECONDS)
                .onEach { query ->
                    var companiesAutoCompleteSuggestions = emptyList<String>()
                    if (query.length >= AUTOCOMPLETE_MIN_QUERY_LENGTH) {
                        getFederationCompaniesUseCase.invoke(query).let {
                            companiesAutoCompleteSuggestions = it
                        }
                    }
                    // Suggestions are replaced, not merged, so a query that is too short clears
                    // any previous list.
                    mutableUiState.update { value ->
                        value.copy(
                            companiesAutoCompleteSuggestions = companiesAutoCompleteSuggestions
                        )
                    }
                }
                .collect()
        }
    }

    /**
     * Chooses the form mode: a null contact starts onboarding, and any other contact opens edit
     * mode for that contact.
     */
    suspend fun configure(
        federationContact: FederationContact?,
        externalNetwork: FederationExternalNetwork?
    ) = withContext(
        Dispatchers.io + CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable)
        }
    ) {
        if (federationContact == null) {
            // Clears the previous result, errors, network list and selection before loading, so
            // the onboarding form does not start from an earlier run's outcome.
            resetResult()
            resetErrors()
            mutableUiState.update { value ->
                value.copy(
                    availableNetworks = emptyList(),
                    selectedNetwork = null,
                    formMode = FederationFormMode.ONBOARDING
                )
            }
            retrieveAvailableFederationNetworks()
        } else {
            // Edit mode needs the contact's network, so externalNetwork must be non-null whenever
            // federationContact is.
            retrieveContactInfoForEditing(federationContact, externalNetwork!!)
        }
    }

    /**
     * Loads the configurations before the networks so that, when a single network is auto-selected
     * below, updateFormFieldConfigurations can already find its field rules.
     */
    internal suspend fun retrieveAvailableFederationNetworks() {
        formConfigurations = getFederationFormConfigurationUseCase.invoke().optionalValue ?: emptyList()
        val availableNetworks: List<FederationExternalNetwork> =
            getFederationExternalNetworksUseCase.invoke()

        mutableUiState.update { value ->
            var valueToReturn = value.copy(
                availableNetworks = availableNetworks
            )
            // With exactly one network there is nothing to choose, so it is selected and its field
            // rules are applied at once; with zero or several, selectedNetwork stays as it was.
            if (availableNetworks.size == 1) {
                valueToReturn = valueToReturn.copy(
                    selectedNetwork = availableNetworks.first()
                )
                valueToReturn = updateFormFieldConfigurations(valueToReturn)
            }
            valueToReturn
        }
    }

    /**
     * Fills edit mode from the existing contact: null contact fields become empty strings, and the
     * given network is selected without being checked against the fetched list.
     */
    internal suspend fun retrieveContactInfoForEditing(
        federationContact: FederationContact,
        externalNetwork: FederationExternalNetwork
    ) {
        // Configurations come from the edition use case, keyed by the contact's user id, not from
        // the onboarding one.
        formConfigurations = getFederationFormConfigurationForEditionUseCase.invoke(federationContact.contactUserId)
            .optionalValue ?: emptyList()

        val availableNetworks: List<FederationExternalNetwork> =
            getFederationExternalNetworksUseCase.invoke()

        mutableUiState.update { value ->
            var valueToReturn = value.copy(
                availableNetworks = availableNetworks,
                selectedNetwork = externalNetwork,
                formMode = FederationFormMode.EDITION,
                userId = federationContact.contactUserId,
                firstName = value.firstName.copy(value = federationContact.firstName.orEmpty()),
                lastName = value.lastName.copy(value = federationContact.lastName.orEmpty()),
                company = value.company.copy(value = federationContact.companyName.orEmpty()),
                email = value.email.copy(value = federationContact.emailAddress.orEmpty()),
                phoneNumber = value.phoneNumber.copy(value = federationContact.phoneNumber.orEmpty())
            )
            // Runs after formMode is set to EDITION, so unless the configuration overrides them,
            // phone editing is off and email editing depends on
            // canEditFederationContactEmailUseCase.
            valueToReturn = updateFormFieldConfigurations(valueToReturn)
            valueToReturn
        }
    }

    /**
     * Applies a network choice and recomputes the field rules for it; this runs on the io
     * dispatcher because the email rule may call a use case.
     */
    fun selectNetwork(externalNetwork: FederationExternalNetwork) {
        CoroutineScope(viewModelScope.coroutineContext + Dispatchers.io).launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.e(throwable)
            }
        ) {
            mutableUiState.update { value ->
                updateFormFieldConfigurations(
                    value.copy(
                        selectedNetwork = externalNetwork
                    )
                )
            }
        }
    }

    /**
     * Derives each field's mandatory and enabled flags for the selected network, keeping typed
     * values and error messages. A field entry in the matching configuration wins; otherwise
     * mandatory comes from the network's requirement, names and company are enabled, email follows
     * isEmailEnabled and phone follows isCountryPickerEnabled.
     */
    private suspend fun updateFormFieldConfigurations(state: FederationOnboardingState): FederationOnboardingState {
        if (state.selectedNetwork == null) {
            return state
        }

        // A configuration matches when its network string equals the selected network's
        // stringValue; no match means no field overrides.
        val formConfig: List<FederationFormField> =
            formConfigurations.firstOrNull { it.network == state.selectedNetwork!!.stringValue }?.fields
                ?: emptyList()

        val firstName = formConfig.firstOrNull { it.key == FORM_CONFIGURATION_FIELD_FIRST_NAME }
        val lastName = formConfig.firstOrNull { it.key == FORM_CONFIGURATION_FIELD_LAST_NAME }
        val company = formConfig.firstOrNull { it.key == FORM_CONFIGURATION_FIELD_COMPANY_NAME }
        val email = formConfig.firstOrNull { it.key == FORM_CONFIGURATION_FIELD_EMAIL_ADDRESS }
        val phoneNumber = formConfig.firstOrNull { it.key == FORM_CONFIGURATION_FIELD_PHONE_NUMBER }

        val defaultNetworkConfig = state.selectedNetwork!!.requirement

        // Example: a config whose emailAddress field is mandatory and disabled gives a required,
        // locked email; with no phoneNumber entry in edit mode, phone takes the network's
        // mandatory flag and is disabled.
        return state.copy(
            firstName = state.firstName.copy(
                isMandatory = firstName?.isMandatory ?: defaultNetworkConfig.isFirstNameMandatory,
                isEnabled = firstName?.isEnabled ?: true
            ),
            lastName = state.lastName.copy(
                isMandatory = lastName?.isMandatory ?: defaultNetworkConfig.isLastNameMandatory,
                isEnabled = lastName?.isEnabled ?: true
            ),
            company = state.company.copy(
                isMandatory = company?.isMandatory ?: defaultNetworkConfig.isCompanyMandatory,
                isEnabled = company?.isEnabled ?: true
            ),
            email = state.email.copy(
                isMandatory = email?.isMandatory ?: defaultNetworkConfig.isEmailMandatory,
                isEnabled = email?.isEnabled ?: isEmailEnabled(state)
            ),
            phoneNumber = state.phoneNumber.copy(
                isMandatory = phoneNumber?.isMandatory ?: defaultNetworkConfig.isPhoneNumberMandatory,
                isEnabled = phoneNumber?.isEnabled ?: isCountryPickerEnabled(state)
            )
        )
    }

    /**
     * Returns the form to a fresh state but keeps the fetched network list; formConfigurations and
     * the address-book contact are left as they are.
     */
    fun reset() {
        mutableUiState.update { value ->
            FederationOnboardingState(availableNetworks = value.availableNetworks)
        }

        // If the query held text, clearing it makes the autocomplete flow write an empty
        // suggestion list after the debounce delay.
        mutableCompanyQuery.update { "" }
    }

    /**
     * Clears the error on all five fields without changing their values or flags.
     */
    private fun resetErrors() {
        mutableUiState.update { value ->
            value.copy(
                firstName = value.firstName.copy(
                    errorMessage = null
                ),
                lastName = value.lastName.copy(
                    errorMessage = null
                ),
                company = value.company.copy(
                    errorMessage = null
                ),
                email = value.email.copy(
                    errorMessage = null
                ),
                phoneNumber = value.phoneNumber.copy(
                    errorMessage = null
                )
            )
        }
    }

    /**
     * Sets onboardingResult back to null; submitForm does the same when a submission starts.
     */
    fun resetResult() {
        mutableUiState.update { value ->
            value.copy(onboardingResult = null)
        }
    }

    /**
     * Each change event rewrites only its own field's value and leaves that field's error message
     * in place; errors change only through validation, configure and submission results.
     */
    fun onFormEvent(event: FederationFormEvent) {
        when (event) {
            is FederationFormEvent.FirstNameChanged -> {
                mutableUiState.update { value ->
                    value.copy(
                        firstName = value.firstName.copy(
                            value = event.firstName
                        )
                    )
                }
            }

            is FederationFormEvent.LastNameChanged -> {
                mutableUiState.update { value ->
                    value.copy(
                        lastName = value.lastName.copy(
                            value = event.lastName
                        )
                    )
                }
            }

            is FederationFormEvent.CompanyChanged -> {
                mutableUiState.update { value ->
                    value.copy(
                        company = value.company.copy(
                            value = event.company
                        )
                    )
                }
                // Also feeds the autocomplete flow, so the suggestions follow what the user types.
                mutableCompanyQuery.update { event.company }
            }

            is FederationFormEvent.EmailChanged -> {
                mutableUiState.update { value ->
                    value.copy(
                        email = value.email.copy(
                            value = event.email
                        )
                    )
                }
            }

            is FederationFormEvent.PhoneNumberChanged -> {
                mutableUiState.update { value ->
                    value.copy(
                        phoneNumber = value.phoneNumber.copy(
                            value = event.phoneNumber
                        )
                    )
                }
            }

            is FederationFormEvent.PhoneCountryChanged -> {
                mutableUiState.update { value ->
                    value.copy(
                        phoneCountryNameCode = event.phoneCountryNameCode
                    )
                }
            }

            // Submit only validates; the use case is called by submitForm.
            FederationFormEvent.Submit -> {
                validateFormData()
            }
        }
    }

    /**
     * Validates all five fields from one snapshot and keeps going after a failure, so every
     * field's error can be shown at once.
     */
    private fun validateFormData() {
        val formState = mutableUiState.value
        val firstNameResult = formValidator.validateNotBlank(formState.firstName)
        val lastNameResult = formValidator.validateNotBlank(formState.lastName)
        val companyResult = formValidator.validateNotBlank(formState.company)
        val emailResult = formValidator.validateEmail(formState.email)
        val phoneNumberResult = formValidator.validatePhoneNumber(formState.phoneNumber)
        // Example: a blank last name and a bad email make two results unsuccessful; all five
        // fields then get their own result's errorMessage, and no success event is sent.
        val hasFormFieldsError = listOf(
            firstNameResult,
            lastNameResult,
            companyResult,
            emailResult,
            phoneNumberResult
        ).any { !it.successful }
        if (hasFormFieldsError) {
            mutableUiState.update { value ->
                value.copy(
                    firstName = value.firstName.copy(errorMessage = firstNameResult.errorMessage),
                    lastName = value.lastName.copy(errorMessage = lastNameResult.errorMessage),
                    company = value.company.copy(errorMessage = companyResult.errorMessage),
                    email = value.email.copy(errorMessage = emailResult.errorMessage),
                    phoneNumber = value.phoneNumber.copy(errorMessage = phoneNumberResult.errorMessage)
                )
            }
            return
        }
        // Clears errors left from an earlier failed attempt before announcing success.
        resetErrors()
        sendValidationSuccess()
    }

    private fun sendValidationSuccess() {
        // Launched in a coroutine because the send on the unbuffered channel suspends until the
        // event is collected.
        viewModelScope.launch {
            validationEventChannel.send(FormValidator.ValidationEvent.Success)
        }
    }

    /**
     * Decides the first screen in a fixed order: the edition form in edit mode, then the tutorial
     * unless it is bypassed, then, with exactly one network, contact value selection or the form,
     * and otherwise network selection.
     */
    fun getStartDestination(): Int {
        return if (isEditionMode()) {
            R.id.editionFormFragment
        } else if (!shouldBypassTutorial()) {
            R.id.tutorialFragment
        } else {
            if (uiState.value.availableNetworks.size == 1) {
                // This call has a side effect: for a picked contact with at most one email and one
                // phone, it sends that contact to populateFromContactEvents, so the form may be
                // prefilled when formFragment is chosen.
                if (shouldGoToContactValueSelectionScreen()) {
                    R.id.contactValueSelectionFragment
                } else {
                    R.id.formFragment
                }
            } else {
                R.id.networkSelectionFragment
            }
        }
    }

    /**
     * Runs the submission on io: it marks loading, calls the use case for the current mode, then
     * in one update maps known conflicts to field errors, stops loading and stores the result.
     */
    fun submitForm() {
        CoroutineScope(viewModelScope.coroutineContext + Dispatchers.io).launch(
            SubmitFormExceptionHandler(CoroutineExceptionHandler, this)
        ) {
            mutableUiState.update { value ->
                startLoadingFormSubmission(value)
            }
            val result = invokeFederationUseCase()
            mutableUiState.update { value ->
                stopLoadingFormSubmission(
                    errorMessageForFormSubmission(
                        value,
                        result
                    ),
                    result
                )
            }
            // Only successful results carry a conversation id to observe; errors leave
            // conversation unchanged.
            if (result is FederationContactOnboardingResult.BaseSuccess) {
                getConversation(result.conversationId)
            }
        }
    }

    private fun startLoadingFormSubmission(federationOnboardingState: FederationOnboardingState): FederationOnboardingState {
        return federationOnboardingState.copy(
            isLoading = true,
            onboardingResult = null
        )
    }

    /**
     * Maps the two already-exists results to a field error and leaves the state as it is for any
     * other result. A used phone marks the email as not matching; a used email marks the phone as
     * not matching when onboarding, or the email as already used when editing.
     */
    private fun errorMessageForFormSubmission(
        federationOnboardingState: FederationOnboardingState,
        result: FederationContactOnboardingResult
    ): FederationOnboardingState {
        var valueToReturn = federationOnboardingState
        if (result == FederationContactOnboardingResult.ErrorContactAlreadyExistsPhoneUsed) {
            valueToReturn = valueToReturn.copy(
                email = valueToReturn.email.copy(
                    errorMessage = R.string.federation_onboarding_form_error_email_not_matching
                )
            )
        } else if (result == FederationContactOnboardingResult.ErrorContactAlreadyExistsEmailUsed) {
            valueToReturn = when (uiState.value.formMode) {
                FederationFormMode.ONBOARDING -> {
                    valueToReturn.copy(
                        phoneNumber = valueToReturn.phoneNumber.copy(
                            errorMessage = R.string.federation_onboarding_form_error_phone_not_matching
                        )
                    )
                }

                FederationFormMode.EDITION -> {
                    valueToReturn.copy(
                        email = valueToReturn.email.copy(
                            errorMessage = R.string.federation_edition_form_error_email_already_used
                        )
                    )
                }
            }
        }
        return valueToReturn
    }

    private fun stopLoadingFormSubmission(
        federationOnboardingState: FederationOnboardingState,
        result: FederationContactOnboardingResult
    ): FederationOnboardingState {
        return federationOnboardingState.copy(
            isLoading = false,
            onboardingResult = result
        )
    }

    /**
     * Sends the current form to the use case that matches formMode, turning empty strings into
     * null so that unset fields are passed as absent.
     */
    @VisibleForTesting
    suspend fun invokeFederationUseCase(): FederationContactOnboardingResult {
        val formState = uiState.value
        return when (formState.formMode) {
            // Onboarding requires selectedNetwork to be set, which happens through selectNetwork,
            // editing setup or the single-network auto-selection.
            FederationFormMode.ONBOARDING -> onboardFederationContactUseCase.invoke(
                externalNetwork = formState.selectedNetwork!!,
                firstName = formState.firstName.value.takeIf { it.isNotEmpty() },
                lastName = formState.lastName.value.takeIf { it.isNotEmpty() },
                company = formState.company.value.takeIf { it.isNotEmpty() },
                email = formState.email.value.takeIf { it.isNotEmpty() },
                phoneNumber = formState.phoneNumber.value.takeIf { it.isNotEmpty() }
            )

            // Edition identifies the contact by the userId stored by
            // retrieveContactInfoForEditing, and passes an empty string when there is none.
            FederationFormMode.EDITION -> editFederationContactUseCase.invoke(
                contactUserId = formState.userId.orEmpty(),
                firstName = formState.firstName.value.takeIf { it.isNotEmpty() },
                lastName = formState.lastName.value.takeIf { it.isNotEmpty() },
                company = formState.company.value.takeIf { it.isNotEmpty() },
                email = formState.email.value.takeIf { it.isNotEmpty() },
                phoneNumber = formState.phoneNumber.value.takeIf { it.isNotEmpty() }
            )
        }
    }

    private fun shouldBypassTutorial(): Boolean {
        // Blocks the calling thread until the preference read on the io dispatcher returns.
        return runBlocking(Dispatchers.io) {
            shouldBypassTutorialPreference()
        }
    }

    fun updateShouldBypassTutorial(shouldBypass: Boolean) {
        runBlocking(Dispatchers.io) {
            // The qualified name is needed because, inside the class, an unqualified call would
            // resolve to this member and call itself.
            com.torrotra.modules.ui.federation.updateShouldBypassTutorial(shouldBypass)
        }
    }

    /**
     * Reads the picked contact off the main thread; a missing contact or a permission failure
     * gives null, and then nothing happens.
     */
    fun onContactPicked(context: Context, uri: Uri) {
        (viewModelScope + Dispatchers.io).launch {
            uri.toContact(context)?.let { contact ->
                handleContact(contact)
            }
        }
    }

    /**
     * Offers the address-book picker only when policy allows it, the form is onboarding and no
     * contact has been taken from the address book yet.
     */
    fun isFederationContactPickerEnabled() = Policy.addressBook && uiState.value.formMode == FederationFormMode.ONBOARDING && !isSharedContactFromAddressBook()

    fun handleContact(contact: Contact) {
        // postValue lets callers on any thread store the contact for later steps.
        _contactOnBoardFromAddressBook.postValue(contact)
    }

    /**
     * A contact with several emails or several phones needs the selection screen; otherwise it is
     * sent straight to populateFromContactEvents and false is returned, which is also the answer
     * when no contact was picked.
     */
    fun shouldGoToContactValueSelectionScreen(): Boolean {
        _contactOnBoardFromAddressBook.value?.let {
            if (it.emails.size > 1 || it.phones.size > 1) {
                return true
            } else {
                CoroutineScope(viewModelScope.coroutineContext + Dispatchers.io).launch {
                    // Sent from a coroutine because the unbuffered channel suspends until a
                    // collector receives the contact.
                    populateFromContactEventChannel.send(it)
                }
            }
        }
        return false
    }

    /**
     * True once a picked contact has reached the LiveData; a postValue that the main thread has
     * not yet processed is not seen.
     */
    fun isSharedContactFromAddressBook() = _contactOnBoardFromAddressBook.value != null

    /**
     * Called after the user chooses among several values; the chosen contact fills the form
     * through the same channel as the single-value case.
     */
    fun onContactValuesSelected(contact: Contact) {
        viewModelScope.launch {
            populateFromContactEventChannel.send(contact)
        }
    }

    fun isEditionMode(): Boolean {
        return isEditionMode(uiState.value)
    }

    fun isCountryPickerEnabled(): Boolean {
        return isCountryPickerEnabled(uiState.value)
    }

    private fun isEditionMode(federationOnboardingState: FederationOnboardingState): Boolean {
        return federationOnboardingState.formMode == FederationFormMode.EDITION
    }

    /**
     * The phone country can be changed only when onboarding; this rule also sets whether the phone
     * is enabled when no configuration overrides it.
     */
    private fun isCountryPickerEnabled(federationOnboardingState: FederationOnboardingState): Boolean {
        return !isEditionMode(federationOnboardingState)
    }

    /**
     * Email is disabled without a network and always editable when onboarding; only in edit mode
     * does the network's use case decide, since short-circuiting skips the call otherwise.
     */
    private suspend fun isEmailEnabled(federationOnboardingState: FederationOnboardingState): Boolean {
        if (federationOnboardingState.selectedNetwork == null) {
            return false
        }
        return !isEditionMode(federationOnboardingState) ||
                canEditFederationContactEmailUseCase.invoke(externalNetwork = federationOnboardingState.selectedNetwork!!)
    }

    /**
     * Observes the conversation the submission produced; a null id starts nothing.
     */
    private fun getConversation(conversationRemoteId: String?) {
        conversationRemoteId?.let { remoteId ->
            CoroutineScope(viewModelScope.coroutineContext + Dispatchers.io).launch(
                CoroutineExceptionHandler { _, throwable ->
                    Log.e(throwable)
                    mutableConversation.update { null }
                }
            ) {
                // The result carries a remote id, while the detail use case takes the local id
                // decoded from it.
                val localId = IdUtils.decodeRemoteId(remoteId)
                // Passes on only changed conversations and keeps collecting until the ViewModel is
                // cleared.
                getConversationFlowUseCase.invoke(localId)
                    .distinctUntilChanged()
                    .onEach { conversation ->
                        updateConversationState(conversation)
                    }
                    .collect()
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun updateUiState(newState: FederationOnboardingState) {
        mutableUiState.update { newState }
    }

    companion object {
        /**
         * Autocomplete waits this many milliseconds without a new query, and the next constant
         * sets the minimum query length in characters.
         */
        const val AUTOCOMPLETE_DEBOUNCE_MILLISECONDS = 350L
        const val AUTOCOMPLETE_MIN_QUERY_LENGTH = 3

        /**
         * Keys compared with FederationFormField.key to find a field's override in a network
         * configuration.
         */
        const val FORM_CONFIGURATION_FIELD_FIRST_NAME = "firstName"
        const val FORM_CONFIGURATION_FIELD_LAST_NAME = "lastName"
        const val FORM_CONFIGURATION_FIELD_COMPANY_NAME = "companyName"
        const val FORM_CONFIGURATION_FIELD_EMAIL_ADDRESS = "emailAddress"
        const val FORM_CONFIGURATION_FIELD_PHONE_NUMBER = "phoneNumber"

        /**
         * Queries the address book for the picked URI; a missing contacts permission is logged and
         * turned into null.
         */
        internal fun Uri.toContact(context: Context): Contact? = try {
            ContactUtils.queryContact(context, this)
        } catch (e: SecurityException) {
            Log.e(e, "Invalid permission error while querying contacts information.")
            null
        }

        /**
         * Builds a Contact from an existing federation contact with at most one email and one
         * phone, each preselected with an empty label; null or empty values become empty lists.
         */
        private fun FederationContact.toContact(): Contact {
            return Contact(
                firstName = firstName,
                lastName = lastName,
                company = companyName,
                emails = emailAddress?.takeIf { it.isNotEmpty() }?.let {
                    listOf(
                        ContactValueCandidate(
                            value = it,
                            label = "",
                            isSelected = true
                        )
                    )
                } ?: emptyList(),
                phones = phoneNumber?.takeIf { it.isNotEmpty() }?.let {
                    listOf(
                        ContactValueCandidate(
                            value = it,
                            label = "",
                            isSelected = true
                        )
                    )
                } ?: emptyList(),
            )
        }
    }
}
