/*
 * Logs the sign-out reason, then asks SignOutRepository to sign out of the pod with the base URL,
 * session key and anti-CSRF token. The reason is only logged and is not passed to the repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class PodSignOutUseCaseImpl(
    private val signOutRepository: SignOutRepository
) : PodSignOutUseCase, TraceableUseCase {
    override suspend operator fun invoke(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        signOutReason: SignOutReason
    ) {
        Log.i("Sign out reason: $signOutReason")
        signOutRepository.podSignOut(
            podBaseUrl = podBaseUrl,
            podSessionKey = podSessionKey,
            podAntiCsrfToken = podAntiCsrfToken
        )
    }
}
