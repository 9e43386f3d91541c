/*
 * Lists, with one flag each, the contact fields a FederationExternalNetwork constant makes
 * mandatory.
 */
package com.torrotra.modules.entitlement.domain

data class FederationExternalNetworkRequirement(
    val isFirstNameMandatory: Boolean,
    val isLastNameMandatory: Boolean,
    val isCompanyMandatory: Boolean,
    val isEmailMandatory: Boolean,
    val isPhoneNumberMandatory: Boolean
)
