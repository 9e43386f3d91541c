package com.torrotra.modules.usecase

/**
 * Use case that initiates sign out
 */
interface InitiateSignOutUseCase {

    /**
     * Initiates sign out
     */
    suspend operator fun invoke(signOutReason: SignOutReason)
}
