/*
 * Shows a contact's name with its email and phone lists, and on submit passes that contact to the
 * shared view model before moving to the form screen. The contact comes from the fragment
 * arguments or from the view model's contactOnboardFromAddressBook stream. Both routes go through
 * updateContactValueSelectionForm, which redraws the views and then stores the contact in the
 * contact field that submitSelection later reads. Submitting before any contact has arrived still
 * navigates, but calls nothing on the view model.
 */
package com.torrotra.modules.ui.federation.selection

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.federation.Contact
import com.torrotra.modules.ui.federation.FederationBaseFragment
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.databinding.FragmentFederationContactValueSelectionBinding
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmOverloads

/**
 * Fragment of federation contact value selection screen where a user select a contact value
 * (e.g., an email or phone number) from a contact on his phone address book.
 */
class FederationContactValueSelectionFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null
) : FederationBaseFragment(
        R.layout.fragment_federation_contact_value_selection,
        viewModelFactory
    ) {

    private val binding by FragmentViewBindingProperty(
        FragmentFederationContactValueSelectionBinding::bind
    )

    /**
     * The contact last drawn by updateContactValueSelectionForm. It stays null until one arrives,
     * and while it is null submitSelection skips the view model call.
     */
    @VisibleForTesting
    var contact: Contact? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val submitButton = binding.federationBottomLayout.federationButton

        submitButton.apply {
            setText(R.string.federation_onboarding_contact_value_selection_button)
            setOnClickListener {
                submitSelection()
            }
        }

        // The arguments are read before the observer is attached, so a later emission from the
        // view model replaces the argument contact both on screen and in the contact field.
        arguments?.getParcelable<Contact>("key_contact_data")?.let {
            updateContactValueSelectionForm(it)
        }

        // Each emission redraws the whole form with that contact.
        viewModel.contactOnboardFromAddressBook.observe(viewLifecycleOwner) { contact ->
            updateContactValueSelectionForm(contact!!)
        }
    }

    private fun updateContactValueSelectionForm(contact: Contact) {
        binding.run {
            federationContactValueSelectionDisplayName.apply {
                // When only one name part is set, the blank between the parts is trimmed off:
                // firstName "Ana" with lastName null gives "Ana " and then "Ana". When both are
                // null, " " trims to "", which hides the view.
                val displayName = "${contact.firstName.orEmpty()} ${contact.lastName.orEmpty()}".trim()
                text = displayName
                isVisible = displayName.isNotEmpty()
            }
            // Each section is shown when its list has entries and hidden when it is empty, so no
            // rows from an earlier contact stay visible.
            if (contact.emails.isNotEmpty()) {
                federationContactValueSelectionSectionEmail.apply {
                    isVisible = true
                    setTitle(getString(R.string.federation_onboarding_contact_value_selection_section_email))
                    setContactValueList(contact.emails)
                }
            } else {
                federationContactValueSelectionSectionEmail.isVisible = false
            }
            if (contact.phones.isNotEmpty()) {
                federationContactValueSelectionSectionPhone.apply {
                    isVisible = true
                    setTitle(getString(R.string.federation_onboarding_contact_value_selection_section_phone))
                    setContactValueList(contact.phones)
                }
            } else {
                federationContactValueSelectionSectionPhone.isVisible = false
            }
        }

        // The contact is stored after the views are updated, so submitSelection sends the contact
        // that is currently displayed.
        this.contact = contact
    }

    private fun submitSelection() {
        contact?.let { selectedContact ->
            viewModel.onContactValuesSelected(selectedContact)
        }
        // This navigation runs whether or not a contact was set.
        findNavController().navigate(
            R.id.action_contactValueSelectionFragment_to_formFragment
        )
    }
}
