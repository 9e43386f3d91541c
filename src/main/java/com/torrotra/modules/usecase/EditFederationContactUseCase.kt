package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationContactOnboardingResult

/**
 * Since null means unchanged, passing null for every detail leaves the contact as it was, and no
 * field can be set to null through this call.
 */
interface EditFederationContactUseCase {

    /**
     * Edits details for a federated contact that has been added previously.
     *
     * @param contactUserId The user ID of the contact to be modified.
     * @param firstName The new first name for this contact, or null if unchanged.
     * @param lastName The new last name for this contact, or null if unchanged.
     * @param company The new company for this contact, or null if unchanged.
     * @param email The new email address for this contact, or null if unchanged.
     * @param phoneNumber The new phone number for this contact, or null if unchanged.
     *
     * @return A [FederationContactOnboardingResult] that indicates the outcome of the operation.
     */
    suspend operator fun invoke(
        contactUserId: String,
        firstName: String?,
        lastName: String?,
        company: String?,
        email: String?,
        phoneNumber: String?
    ): FederationContactOnboardingResult
}
