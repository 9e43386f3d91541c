/*
 * Lists the user actions the federation form reports: one event per edited field, each carrying
 * the new text, plus Submit, which carries no data.
 */
package com.torrotra.modules.ui.federation.form

sealed class FederationFormEvent {
	data class EmailChanged(val email: String) : FederationFormEvent()
	data class FirstNameChanged(val firstName: String) : FederationFormEvent()
	data class LastNameChanged(val lastName: String) : FederationFormEvent()
	data class CompanyChanged(val company: String) : FederationFormEvent()
	data class PhoneCountryChanged(val phoneCountryNameCode: String) : FederationFormEvent()
	data class PhoneNumberChanged(val phoneNumber: String) : FederationFormEvent()
	object Submit : FederationFormEvent()
}
