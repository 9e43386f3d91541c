/*
 * Represents one company autocomplete entry, either an existing company or typed text offered as a
 * new one; toString returns the plain name.
 */
package com.torrotra.modules.ui.federation.form

sealed class FederationCompanyAutoCompletable(open val name: String) {
	data class Company(override val name: String): FederationCompanyAutoCompletable(name) {
		override fun toString(): String = name
	}
	data class NewCompany(override val name: String): FederationCompanyAutoCompletable(name) {
		override fun toString(): String = name
	}
}
