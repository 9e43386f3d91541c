/*
 * Shows a confirmation summary of a federation contact: a full name line followed by network,
 * company, email and phone rows. Each row is an item view given a localized title and a value.
 * setContactData fills everything in one pass, and rows whose value is null or empty hide
 * themselves. The phone value first goes through the international formatter and falls back to the
 * raw text.
 */
package com.torrotra.modules.ui.federation.confirmation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.R
import com.torrotra.modules.ui.federation.databinding.ViewFederationContactSummaryBinding
import com.torrotra.modules.ui.federation.form.util.InternationalPhoneNumberFormatter

internal class FederationContactSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewFederationContactSummaryBinding by MergeViewGroupViewBindingProperty(
        null, ViewFederationContactSummaryBinding::inflate
    )

    init {
        orientation = VERTICAL
    }

    fun setContactData(firstName: String?, lastName: String?, company: String?, email: String?, phoneNumber: String?, externalNetwork: String
    ) {
        binding.apply {
            // Null and blank parts are dropped before joining, so ("Ada", null) gives "Ada" and
            // two missing parts give an empty name.
            federationContactSummaryName.text = listOfNotNull(firstName, lastName)
                .filter(String::isNotBlank)
                .joinToString(separator = " ")
            val networkTitle = resources.getString(R.string.federation_onboarding_form_network_title)
            // The network is non-null, so its row shows unless it is an empty string.
            federationContactSummaryNetwork.setItemData(networkTitle, externalNetwork)
            val companyTitle = resources.getString(R.string.federation_onboarding_form_company_title)
            federationContactSummaryCompany.setItemData(companyTitle, company)
            val emailTitle = resources.getString(R.string.federation_onboarding_form_email_title)
            federationContactSummaryEmail.setItemData(emailTitle, email)
            val phoneTitle = resources.getString(R.string.federation_onboarding_form_phone_title)
            federationContactSummaryPhoneNumber.setItemData(phoneTitle, tryToFormatPhone(phoneNumber))
        }
    }

    /**
     * A null number stays null, so the phone row hides. Only IllegalArgumentException falls back
     * to the raw number; any other exception propagates.
     */
    private fun tryToFormatPhone(phoneNumber: String?): String? {
        return phoneNumber?.let {
            try {
                InternationalPhoneNumberFormatter.format(it)
            } catch (exc: IllegalArgumentException) {
                // Not formattable: show the number as it is.
                it
            }
        }
    }
}
