package com.torrotra.modules.ui.vcf

import com.torrotra.modules.ui.federation.Contact

/**
 * Implemented by the activity hosting the shared contact, which opens onboarding for it.
 */
interface VcfContactInfoActivityInterface {
    fun openFederationActivity(contact: Contact)
}
