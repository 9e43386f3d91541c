/*
 * Enumerates the external networks an entitlement can name. Each constant carries a direct flag,
 * an integer code, a string code and the contact fields that network requires.
 * canBeUsedForOnboarding reads isDirect to skip the room-permission check, and fromString maps a
 * string code back to its constant. SMS_DIRECT and WHATSAPP_DIRECT are the two direct networks.
 */
package com.torrotra.modules.entitlement.domain

enum class FederationExternalNetwork(
    val isDirect: Boolean,
    val intValue: Int,
    val stringValue: String,
    val requirement: FederationExternalNetworkRequirement
) {
    SMS(
        false,
        0,
        "SMS",
        FederationExternalNetworkRequirement(
            isFirstNameMandatory = true,
            isLastNameMandatory = true,
            isCompanyMandatory = true,
            isEmailMandatory = true,
            isPhoneNumberMandatory = true
        )
    ),
    WECHAT(
        false,
        1,
        "WECHAT",
        FederationExternalNetworkRequirement(
            isFirstNameMandatory = true,
            isLastNameMandatory = true,
            isCompanyMandatory = true,
            isEmailMandatory = true,
            isPhoneNumberMandatory = true
        )
    ),
    WHATSAPP(
        false,
        2,
        "WHATSAPP",
        FederationExternalNetworkRequirement(
            isFirstNameMandatory = true,
            isLastNameMandatory = true,
            isCompanyMandatory = true,
            isEmailMandatory = true,
            isPhoneNumberMandatory = true
        )
    ),
    /**
     * SMS_DIRECT is the only entry whose company and email are optional. Every other requirement
     * set marks all five fields mandatory.
     */
    SMS_DIRECT(
        true,
        3,
        "SMS-DIRECT",
        FederationExternalNetworkRequirement(
            isFirstNameMandatory = true,
            isLastNameMandatory = true,
            isCompanyMandatory = false,
            isEmailMandatory = false,
            isPhoneNumberMandatory = true
        )
    ),
    LINE(
        false,
        4,
        "LINE",
        FederationExternalNetworkRequirement(
            isFirstNameMandatory = true,
            isLastNameMandatory = true,
            isCompanyMandatory = true,
            isEmailMandatory = true,
            isPhoneNumberMandatory = true
        )
    ),
    WHATSAPP_DIRECT(
        true,
        5,
        "WHATSAPP-DIRECT",
        FederationExternalNetworkRequirement(
            isFirstNameMandatory = true,
            isLastNameMandatory = true,
            isCompanyMandatory = true,
            isEmailMandatory = true,
            isPhoneNumberMandatory = true
        )
    );

    companion object {
        /**
         * This is an exact, case-sensitive match on stringValue, and unknown input returns null.
         */
        fun fromString(value: String): FederationExternalNetwork? = entries.find { it.stringValue == value }
    }
}
