/*
 * Searches federation contacts through FederationRepository and turns the network response into
 * domain FederationContact objects. invoke forwards the criteria to listContacts. On an error
 * result it logs a message chosen from the FederationError and returns an empty list, so callers
 * get no error value. Otherwise it maps the contacts through the companion extension functions.
 */
package com.torrotra.modules.usecase

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.domain.FederationContact
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.isError
import com.torrotra.modules.domain.core.TriedException
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import com.torrotra.modules.network.domain.FederationContact as NetworkFederationContact

class SearchFederationContactsUseCaseImpl(
    private val federationRepository: FederationRepository
) : SearchFederationContactsUseCase, TraceableUseCase {

    companion object {

        /**
         * Checks the contact-not-found problem type first, then a 401 status, and otherwise uses
         * generic text. A null error reaches the generic branch because both safe-call comparisons
         * are false.
         */
        private fun FederationError?.toErrorMessage(): String {
            return when {
                this?.type == "https://torrotra.com/problems/contact.not.found" -> {
                    "Contact not found."
                }
                this?.status == HTTP_UNAUTHORIZED -> {
                    "Full authentication is required to access this resource."
                }
                else -> {
                    "Unknown error."
                }
            }
        }

        @VisibleForTesting
        fun Iterable<NetworkFederationContact>.toDomainFederationContacts(): List<FederationContact> {
            // Builds a new list with one domain contact per network contact, in input order; an
            // empty input gives an empty list.
            return mutableListOf<FederationContact>().apply {
                this@toDomainFederationContacts.forEach { contact ->
                    contact.toDomainFederationContact()?.let { add(it) }
                }
            }
        }

        @VisibleForTesting
        fun NetworkFederationContact.toDomainFederationContact(): FederationContact {
            // Missing first name, last name, phone number and external network become empty
            // strings, while company name, email and symphonyId pass through unchanged.
            return FederationContact(
                    firstName.orEmpty(),
                    lastName.orEmpty(),
                    companyName,
                    emailAddress,
                    phoneNumber.orEmpty(),
                    externalNetwork.orEmpty(),
                    symphonyId
            )
        }
    }

    override suspend operator fun invoke(
        externalNetwork: FederationExternalNetwork,
        emailAddress: String?,
        phoneNumber: String?,
        userId: String?
    ): List<FederationContact> {
        val searched = federationRepository.listContacts(
                externalNetwork,
                emailAddress,
                phoneNumber,
                userId
        )
        return if (searched.isError()) {
            // Logs a new TriedException with the chosen text; for example, an error with status
            // 401 and another type appends the full-authentication message.
            Log.e(
                    TriedException(),
                    "Error while retrieving Federation contacts. ${
                        searched.optionalError.toErrorMessage()
                    }"
            )
            emptyList()
        } else {
            // The !! relies on a non-error Tried holding a value; if it held none, this line would
            // throw NullPointerException.
            searched.optionalValue!!.contacts.toDomainFederationContacts()
        }
    }
}
