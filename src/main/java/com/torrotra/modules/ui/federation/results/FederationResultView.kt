/*
 * Shows the result of a federation step as a header with an icon, a title and a subtitle, plus
 * three optional sections: a bottom button, other-contact details and an existing-contact block.
 * The init block hides all three sections, so a new view shows only the header until a caller uses
 * the matching show methods. Each show and hide pair only switches the visibility of that
 * section's root, and isButtonVisible reads the button section's visibility back.
 */
package com.torrotra.modules.ui.federation.results

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty
import com.torrotra.modules.ui.federation.databinding.ViewResultBinding
import com.torrotra.modules.ui.federation.toName

class FederationResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewResultBinding by ViewGroupViewBindingProperty(ViewResultBinding::inflate)

    init {
        // All optional sections start gone; a caller has to reveal each one it needs.
        hideButton()
        hideOtherContactDetails()
        hideExistingContact()
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        binding.header.federationResultIcon.setImageResource(iconResId)
    }

    var title: CharSequence
        get() = binding.header.federationResultTitle.text
        set(title) {
            binding.header.federationResultTitle.text = title
        }

    var subtitle: CharSequence
        get() = binding.header.federationResultSubtitle.text
        set(subtitle) {
            binding.header.federationResultSubtitle.text = subtitle
        }

    /**
     * Makes the bottom section visible and then sets the loading state, label and listener again,
     * so each call replaces what an earlier call set.
     */
    fun showButton(isLoading: Boolean, @StringRes text: Int, clickListener: View.OnClickListener?) {
        binding.bottomLayout.root.visibility = VISIBLE
        binding.bottomLayout.federationButton.apply {
            setLoading(isLoading)
            setText(text)
            setOnClickListener(clickListener)
        }
    }

    fun hideButton() {
        binding.bottomLayout.root.visibility = GONE
    }

    fun showOtherContactDetails(
        firstName: String?,
        lastName: String?,
        company: String?,
        email: String?,
        phoneNumber: String?,
        externalNetworkPartnerName: String
    ) {
        binding.otherContactDetails.root.visibility = VISIBLE
        // The partner name is mapped through FederationExternalNetwork.fromString, and a null
        // result from that chain passes an empty string as the network name.
        binding.otherContactDetails.federationResultSummary.setContactData(
            firstName,
            lastName,
            company,
            email,
            phoneNumber,
            FederationExternalNetwork.fromString(externalNetworkPartnerName)?.toName(context).orEmpty()
        )
    }

    fun hideOtherContactDetails() {
        binding.otherContactDetails.root.visibility = GONE
    }

    fun showExistingContact() {
        binding.existingContact.root.visibility = VISIBLE
    }

    fun hideExistingContact() {
        binding.existingContact.root.visibility = GONE
    }

    /**
     * This is true after showButton and false after construction or hideButton, because it reads
     * only the bottom section's root.
     */
    val isButtonVisible get() = binding.bottomLayout.root.visibility == VISIBLE
}
