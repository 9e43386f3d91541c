/*
 * Turns each external network into a localized label and sets input hints that mark mandatory
 * fields. Labels come from string resources through the passed Context, so they follow the device
 * locale.
 */
package com.torrotra.modules.ui.federation

import android.content.Context
import com.google.android.material.textfield.TextInputLayout
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

/**
 * The when has no else branch, so any new network constant must be mapped here before the code
 * compiles.
 */
fun FederationExternalNetwork.toName(context: Context): String {
    return context.getString(
        when (this) {
            FederationExternalNetwork.LINE -> R.string.federation_onboarding_network_line_name
            FederationExternalNetwork.SMS -> R.string.federation_onboarding_network_sms_name
            FederationExternalNetwork.SMS_DIRECT -> R.string.federation_onboarding_network_sms_direct_name
            FederationExternalNetwork.WECHAT -> R.string.federation_onboarding_network_wechat_name
            FederationExternalNetwork.WHATSAPP -> R.string.federation_onboarding_network_whatsapp_name
            // WHATSAPP_DIRECT shows the same label as WHATSAPP, while SMS_DIRECT has a label of
            // its own.
            FederationExternalNetwork.WHATSAPP_DIRECT -> R.string.federation_onboarding_network_whatsapp_name
        }
    )
}

/**
 * Resolves the same resource as toName for every network.
 */
fun FederationExternalNetwork.toSelectionListName(context: Context): String {
    return context.getString(
        when (this) {
            FederationExternalNetwork.LINE -> R.string.federation_onboarding_network_line_name
            FederationExternalNetwork.SMS -> R.string.federation_onboarding_network_sms_name
            FederationExternalNetwork.SMS_DIRECT -> R.string.federation_onboarding_network_sms_direct_name
            FederationExternalNetwork.WECHAT -> R.string.federation_onboarding_network_wechat_name
            FederationExternalNetwork.WHATSAPP -> R.string.federation_onboarding_network_whatsapp_name
            FederationExternalNetwork.WHATSAPP_DIRECT -> R.string.federation_onboarding_network_whatsapp_name
        }
    )
}

fun TextInputLayout.setHintWithMandatory(
    context: Context,
    resId: Int,
    mandatory: Boolean
) {
    val hint = context.getString(resId)
    // A mandatory field gets a space and an asterisk, so the hint "Email" becomes "Email *";
    // optional fields keep the plain text.
    this.hint = if (mandatory) {
        "$hint *"
    } else {
        hint
    }
}
