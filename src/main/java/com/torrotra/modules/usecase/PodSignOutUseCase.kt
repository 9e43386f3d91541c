/*
 * Declares the use case that signs out of a pod session.
 */
package com.torrotra.modules.usecase

interface PodSignOutUseCase {
    suspend operator fun invoke(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        signOutReason: SignOutReason
    )
}
