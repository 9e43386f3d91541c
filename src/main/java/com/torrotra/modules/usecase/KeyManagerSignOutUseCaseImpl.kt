/*
 * Logs the sign-out reason, then asks SignOutRepository to sign out of the key manager with the
 * given URL, session key and anti-CSRF token. The reason is only logged and not passed on, and no
 * trace span wraps the call.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class KeyManagerSignOutUseCaseImpl(private val signOutRepository: SignOutRepository) :
        KeyManagerSignOutUseCase, TraceableUseCase {
    override suspend operator fun invoke(
        keyManagerBaseUrl: String,
        keyManagerSessionKey: String,
        keyManagerAntiCsrfToken: String,
        signOutReason: SignOutReason
    ) {
        Log.i("Sign out reason: $signOutReason")
        signOutRepository.keyManagerSignOut(
                keyManagerBaseUrl,
                keyManagerSessionKey,
                keyManagerAntiCsrfToken)
    }
}
