/*
 * Converts an error payload into a contact-onboarding result by matching its type string exactly.
 * For the already-exists type, it also matches the detail string. Any type not listed here yields
 * ErrorUnknown.
 */
@file:JvmName("FederationErrorKt")

package com.torrotra.modules.network.domain

import com.torrotra.modules.domain.FederationContactOnboardingResult

fun FederationError.toFederationContactResult(): FederationContactOnboardingResult {
    // Matching uses exact string equality, so a type that differs only in case or punctuation
    // falls through to ErrorUnknown. The two permission-missing types both map to
    // ErrorNoPermission.
    return when(type) {
        "https://torrotra.com/problems/user.already.exists" -> {
            // detail may be null. A null or unlisted detail maps to the generic
            // ErrorContactAlreadyExists rather than one of the email or phone variants.
            when(detail) {
                "mail.already.used" -> FederationContactOnboardingResult.ErrorContactAlreadyExistsEmailUsed
                "phone.already.used" -> FederationContactOnboardingResult.ErrorContactAlreadyExistsPhoneUsed
                else -> FederationContactOnboardingResult.ErrorContactAlreadyExists
            }
        }
        "https://torrotra.com/problems/user.already.onboarded" -> FederationContactOnboardingResult.ErrorContactAlreadyOnboarded
        "https://torrotra.com/problems/room.already.exists" -> FederationContactOnboardingResult.ErrorRoomAlreadyExists
        "https://torrotra.com/problems/edit.contact.permission.missing" -> FederationContactOnboardingResult.ErrorNoPermission
        "https://torrotra.com/problems/edit.contact.email.permission.missing" -> FederationContactOnboardingResult.ErrorNoPermission
        else -> FederationContactOnboardingResult.ErrorUnknown
    }
}
