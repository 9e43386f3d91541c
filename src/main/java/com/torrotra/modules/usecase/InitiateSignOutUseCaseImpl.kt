package com.torrotra.modules.usecase

import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Implementation of [InitiateSignOutUseCase]
 *
 * @param initiateSignOut function that performs the actual sign out
 */
class InitiateSignOutUseCaseImpl(private val initiateSignOut: suspend (SignOutReason) -> Unit) :
        InitiateSignOutUseCase, TraceableUseCase {
    /**
     * The reason is logged before the injected function runs, so it is recorded even if that call
     * throws.
     */
    override suspend operator fun invoke(signOutReason: SignOutReason) {
        Log.i("Sign out reason: $signOutReason")
        initiateSignOut(signOutReason)
    }
}
