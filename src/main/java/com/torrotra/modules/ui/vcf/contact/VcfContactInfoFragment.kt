/*
 * Shows a contact taken from a parcelable extra on the host activity's intent: company, joined
 * full name, and one row per non-blank phone and email, with each group hidden when empty.
 * onViewCreated first makes the toolbar back arrow finish the activity, then fills the views. The
 * view model decides whether the add button appears, and a click passes an adjusted copy of the
 * contact to the host activity.
 */
package com.torrotra.modules.ui.vcf.contact

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import com.torrotra.modules.ui.federation.Contact
import com.torrotra.modules.ui.federation.ContactUtils
import com.torrotra.modules.ui.vcf.R
import com.torrotra.modules.ui.vcf.VcfContactInfoActivityInterface
import com.torrotra.modules.ui.vcf.databinding.FragmentVcfContactInfoBinding

class VcfContactInfoFragment @JvmOverloads constructor(
    viewModelFactory: ViewModelProvider.Factory? = null,
) : BaseFragment(R.layout.fragment_vcf_contact_info, viewModelFactory = viewModelFactory) {
    companion object {
        const val EXTRA_CONTACT_DATA = "contact_data"
    }

    private val binding by FragmentViewBindingProperty(FragmentVcfContactInfoBinding::bind)

    /**
     * Uses the factory passed to the constructor if there is one; otherwise the application itself
     * is cast to a factory, which throws if it is not one.
     */
    internal val viewModel: VcfContactInfoViewModel by viewModels {
        viewModelFactory ?: requireActivity().application as ViewModelProvider.Factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpGoBack()
        setUpContactInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpContactInfo() {
        // Android 13 and later use the typed getParcelableExtra overload; older versions use the
        // generic one. A null activity, intent or extra is logged and returns early, so no views
        // are filled and the add button is never wired.
        val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.intent?.getParcelableExtra(EXTRA_CONTACT_DATA, Contact::class.java)
        } else {
            activity?.intent?.getParcelableExtra<Contact>(EXTRA_CONTACT_DATA)
        } ?: run {
            Log.e("There is no contact when getting contact from intent")
            return
        }

        binding.run {
            tvCompany.text = contact.company
            // Blank parts are dropped before joining, so firstName "Ann" with lastName null gives
            // "Ann", and both missing give an empty name.
            tvFullName.text =
                listOf(contact.firstName ?: "", contact.lastName ?: "")
                    .filter { it.isNotBlank() }.joinToString(" ")
            contact.phones.forEach {
                if (it.value.isNotBlank()) {
                    containerPhones.addView(
                        ContactValueItemView(
                            requireContext()
                        ).apply { setData(it) }
                    )
                }
            }
            // Visibility follows the rows actually added, so a contact whose phones are all blank
            // shows no phone section.
            containerPhones.visibility =
                if (containerPhones.childCount > 0) View.VISIBLE else View.GONE
            contact.emails.forEach {
                if (it.value.isNotBlank()) {
                    containerEmails.addView(
                        ContactValueItemView(
                            requireContext()
                        ).apply { setData(it) }
                    )
                }
            }
            containerEmails.visibility =
                if (containerEmails.childCount > 0) View.VISIBLE else View.GONE
        }

        setUpAddContact(contact)
    }

    private fun setUpGoBack() {
        requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)?.run {
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }
    }

    private fun setUpAddContact(contact: Contact) {
        binding.run {
            // Checked once per view setup; the divider and the button share this visibility.
            val canOnboard = viewModel.canOnboardFederationContact()
            divider.visibility = if (canOnboard) View.VISIBLE else View.GONE
            btnAddContact.visibility = if (canOnboard) View.VISIBLE else View.GONE

            btnAddContact.setOnClickListener {
                val activity = requireActivity()
                // If the host activity does not implement the interface, the click does nothing.
                if (activity is VcfContactInfoActivityInterface) {
                    activity.openFederationActivity(with(ContactUtils) { contact.copy(
                        emails = contact.emails.uniqueEmails()
                            .selectIfThereIsOnlyOneOption(),
                        phones = contact.phones.uniquePhoneNumbers()
                            .selectIfThereIsOnlyOneOption(),
                    ) })
                }
            }
        }
    }
}
