/*
 * Logs the sign-out reason and runs the repository's local sign-out inside a trace span,
 * forwarding only the biometric flag. The reason never reaches the repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class LocalSignOutUseCaseImpl(private val signOutRepository: SignOutRepository) :
        LocalSignOutUseCase, TraceableUseCase {
    override suspend operator fun invoke(
        clearBiometricAuthentication: Boolean,
        signOutReason: SignOutReason
    ) = trace("local_sign_out_use_case") {
        Log.i("Sign out reason: $signOutReason")
        signOutRepository.localSignOut(clearBiometricAuthentication)
    }
}
