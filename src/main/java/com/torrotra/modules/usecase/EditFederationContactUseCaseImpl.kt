/*
 * Edits a federation contact's name, company, email and phone through the repository on behalf of
 * the signed-in user, inside a named trace. The current user's remote ID is looked up first and
 * passed along. Repository failures are mapped to a FederationContactOnboardingResult, and success
 * yields a new Success.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.toFederationContactResult
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase
import com.torrotra.modules.domain.core.Tried.Companion.isError

class EditFederationContactUseCaseImpl(
    private val federationRepository: FederationRepository,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : EditFederationContactUseCase, TraceableUseCase {

    override suspend fun invoke(
        contactUserId: String,
        firstName: String?,
        lastName: String?,
        company: String?,
        email: String?,
        phoneNumber: String?
    ): FederationContactOnboardingResult {
        return trace(useCaseName = "edit_federation_contact_use_case") {
            val remoteId = getCurrentUserUseCase()?.remoteId
            if (remoteId == null) {
                // Without a remote ID the edit is not attempted; return@trace hands ErrorUnknown
                // back as the trace block's value.
                return@trace FederationContactOnboardingResult.ErrorUnknown
            }
            val tried = federationRepository.editContact(
                contactUserId,
                firstName,
                lastName,
                company,
                email,
                phoneNumber,
                remoteId
            )
            if (tried.isError()) {
                // Assumes optionalError is set whenever isError() is true; the !! throws
                // otherwise.
                tried.optionalError!!.toFederationContactResult()
            } else {
                FederationContactOnboardingResult.Success()
            }
        }
    }
}
