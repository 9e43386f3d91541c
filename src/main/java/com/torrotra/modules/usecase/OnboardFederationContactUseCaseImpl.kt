/*
 * Onboards an external contact for the current user and reports the outcome as a
 * FederationContactOnboardingResult. The entry point loads the current user, then asks the
 * repository to create the contact. If creation fails because the contact is already onboarded on
 * a non-direct network, it looks that contact up by email and phone instead. Direct networks
 * finish there, using any room stream ID already on the contact. Other networks create a room
 * named after the contact and then add the contact to it, in that order. Every success path checks
 * the returned contact against the form and reports a different-contact success on mismatch.
 */
package com.torrotra.modules.usecase

import androidx.annotation.VisibleForTesting

import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.toFederationContactResult
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import javax.net.ssl.HttpsURLConnection
import kotlin.math.min
import kotlin.coroutines.cancellation.CancellationException
import com.torrotra.modules.domain.core.Tried.Companion.isError

internal class OnboardFederationContactUseCaseImpl(
    private val federationRepository: FederationRepository,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : OnboardFederationContactUseCase, TraceableUseCase {

    companion object {
        /**
         * Limit for the whole room name, including the " [network]" suffix that generateRoomName
         * appends.
         */
        const val ROOM_NAME_MAX_LENGTH = 50
    }

    /**
     * Runs inside a trace span and returns at the first failing step, mapping repository errors
     * with toFederationContactResult. A missing current user, a missing user email or any
     * non-cancellation exception yields ErrorUnknown.
     */
    override suspend operator fun invoke(
        externalNetwork: FederationExternalNetwork,
        firstName: String?,
        lastName: String?,
        company: String?,
        email: String?,
        phoneNumber: String?
    ) = trace("onboard_federation_contact_use_case") {
        try {
            // The remote ID is used below as advisor and room creator, and the email as onboarder
            // address, so both must be present.
            val userInflated = getCurrentUserUseCase() ?: return@trace FederationContactOnboardingResult.ErrorUnknown
            val currentUserId = userInflated.remoteId
            val currentUserEmail = userInflated.properties.email ?: return@trace FederationContactOnboardingResult.ErrorUnknown

            val createContactResult =
                createOrRetrieveContact(
                    externalNetwork,
                    firstName,
                    lastName,
                    company,
                    email,
                    phoneNumber,
                    currentUserId,
                    currentUserEmail
                )

            // This also covers the local not-found failure that createOrRetrieveContact builds
            // when the lookup finds no match.
            if (createContactResult.isError()) {
                return@trace createContactResult.optionalError!!.toFederationContactResult()
            }

            var streamId: String? = null

            // If the external network is not direct, we need to create a room to actually create the contact
            if (externalNetwork.isDirect) {
                // No room is created on this path, so the stream ID comes only from a room already
                // attached to the contact and may stay null in the result.
                val resultContact = createContactResult.optionalValue
                resultContact?.room?.streamId?.let {
                    streamId = it
                }
                // A mismatch still counts as success, but it returns the server's contact details
                // so the caller can show who was actually onboarded.
                if (resultContact != null && !isSameContactAsForm(
                        contact = resultContact,
                        formFirstName = firstName,
                        formLastName = lastName,
                        formCompany = company
                    )
                ) {
                    return@trace FederationContactOnboardingResult.SuccessWithOtherContact(
                        firstName = resultContact.firstName,
                        lastName = resultContact.lastName,
                        companyName = resultContact.companyName,
                        email = resultContact.emailAddress,
                        phoneNumber = resultContact.phoneNumber,
                        externalNetwork = resultContact.externalNetwork ?: "",
                        federationRoomId = streamId
                    )
                }
                return@trace FederationContactOnboardingResult.Success(streamId)
            }

            val contact = createContactResult.optionalValue!!
            // Missing values become empty strings, so a null network with "Ann" and "Lee" gives
            // "Ann Lee []".
            val roomName = generateRoomName(contact.externalNetwork ?: "", contact.firstName ?: "", contact.lastName ?: "")

            val createRoomResult = federationRepository.createRoom(externalNetwork, currentUserId, roomName)
            if (createRoomResult.isError()) {
                return@trace createRoomResult.optionalError!!.toFederationContactResult()
            }
            // The new room's stream ID is used both to add the contact and as the room ID in every
            // result below.
            streamId = createRoomResult.optionalValue!!.streamId

            // The room must already exist here, because its stream ID comes from createRoom. The
            // contact joins as a federated member, with the current user as advisor.
            val addContactResult = federationRepository.addContactToRoom(
                streamId = streamId!!,
                memberUserId = contact.symphonyId,
                advisorUserId = currentUserId,
                externalNetwork = externalNetwork,
                isFederatedUser = true
            )
            if (addContactResult.isError()) {
                return@trace addContactResult.optionalError!!.toFederationContactResult()
            }

            // Checks that onboarded contact is the same as filled form
            val resultContact = createContactResult.optionalValue
            // This is the same form check as on the direct path, but it runs only after room
            // creation and membership succeed, so a mismatch still carries the room ID.
            if (resultContact != null && !isSameContactAsForm(
                    contact = resultContact,
                    formFirstName = firstName,
                    formLastName = lastName,
                    formCompany = company
                )
            ) {
                return@trace FederationContactOnboardingResult.SuccessWithOtherContact(
                    firstName = resultContact.firstName,
                    lastName = resultContact.lastName,
                    companyName = resultContact.companyName,
                    email = resultContact.emailAddress,
                    phoneNumber = resultContact.phoneNumber,
                    externalNetwork = resultContact.externalNetwork ?: "",
                    federationRoomId = streamId
                )
            }

            return@trace FederationContactOnboardingResult.Success(streamId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(e, "Error while onboarding federation contact.")
            return@trace FederationContactOnboardingResult.ErrorUnknown
        }
    }

    /**
     * Returns the created contact when creation succeeds. Every error other than already-onboarded
     * passes through unchanged, as does an already-onboarded error on a direct network. Otherwise
     * it returns an existing contact matched by email and phone.
     */
    private suspend fun createOrRetrieveContact(
        externalNetwork: FederationExternalNetwork,
        firstName: String?,
        lastName: String?,
        company: String?,
        email: String?,
        phoneNumber: String?,
        currentUserId: String,
        currentUserEmail: String
    ): Tried<FederationContact, FederationError> {
        val createContactResult = federationRepository.createContact(
            firstName = firstName,
            lastName = lastName,
            companyName = company,
            emailAddress = email,
            phoneNumber = phoneNumber,
            externalNetwork = externalNetwork,
            advisorUserIds = listOf(currentUserId),
            onboarderEmailAddress = currentUserEmail
        )
        if (!createContactResult.isError()) return createContactResult

        val error = createContactResult.optionalError!!
        val contactFormResult = error.toFederationContactResult()
        if (contactFormResult != FederationContactOnboardingResult.ErrorContactAlreadyOnboarded) return createContactResult

        // - Existent contact from direct external network returns the error as is
        // - Existent contact from other external network triggers filtering by phone
        // and email to show the already onboarded existent contact

        if (externalNetwork.isDirect) return createContactResult

        // Network, email and phone are passed to the repository query, and the returned contacts
        // are then filtered again locally.
        val onboardedContactsResult = federationRepository.listContacts(
            externalNetwork,
            email,
            phoneNumber,
            null
        )

        if (onboardedContactsResult.isError()) return Tried.Failure(onboardedContactsResult.optionalError!!)

        // For example, a stored "+1 (555) 010-2000" and a form "+15550102000" both sanitize to
        // "+15550102000", so they match.
        val result = onboardedContactsResult.optionalValue!!.contacts.filter {
            // Both the stored and the form number are sanitized before comparing. Email and phone
            // compare ignoring case.
            it.emailAddress.equals(email, true) &&
                sanitizePhoneNumber(it.phoneNumber).equals(sanitizePhoneNumber(phoneNumber), true)
        }
        // An empty match list becomes a locally built 404 FederationError, which the caller maps
        // like any repository error.
        if (result.isEmpty()) {
            val problemError = FederationError(
                "https://problems.example/contact.not.found",
                "Contact not found",
                HttpsURLConnection.HTTP_NOT_FOUND
            )
            return Tried.Failure(problemError)
        } else {
            // It prefers a match whose names and company agree with the form. Failing that, it
            // takes the first match, which the caller then reports as SuccessWithOtherContact.
            return Tried.Success(
                result.firstOrNull {
                    isSameContactAsForm(
                        it,
                        formFirstName = firstName,
                        formLastName = lastName,
                        formCompany = company
                    )
                } ?: result.first()
            )
        }
    }

    /**
     * Truncates only the name part, so the suffix always survives whole. For example, network
     * "Chat" gives the suffix " [Chat]" (7 characters), which caps the name at 43 characters. "Ann
     * Lee" fits whole, giving "Ann Lee [Chat]".
     */
    @VisibleForTesting
    fun generateRoomName(
        externalNetwork: String,
        firstName: String,
        lastName: String
    ): String {
        val postFix = " [$externalNetwork]"
        val prefix = "$firstName $lastName"
        val shortenedPrefix = prefix.substring(0, min(prefix.length, ROOM_NAME_MAX_LENGTH - postFix.length))
        return "$shortenedPrefix$postFix"
    }

    /**
     * A null or empty form field matches anything, and other fields compare ignoring case. For
     * example, form ("ann", "", null) matches contact ("Ann", "Lee", "Acme"). A non-empty form
     * field against a null contact field does not match.
     */
    @VisibleForTesting
    fun isSameContactAsForm(
        contact: FederationContact,
        formFirstName: String?,
        formLastName: String?,
        formCompany: String?
    ): Boolean {
        val isFirstNameValid = formFirstName.isNullOrEmpty() || contact.firstName.equals(formFirstName, true)
        val isLastNameValid = formLastName.isNullOrEmpty() || contact.lastName.equals(formLastName, true)
        val isCompanyValid = formCompany.isNullOrEmpty() || contact.companyName.equals(formCompany, true)
        return isFirstNameValid && isLastNameValid && isCompanyValid
    }

    /**
     * Keeps only '+' and digits. Null stays null, so two missing numbers still compare equal in
     * the lookup filter.
     */
    private fun sanitizePhoneNumber(phoneNumber: String?): String? {
        return phoneNumber?.filter { it == '+' || it.isDigit() }
    }
}
