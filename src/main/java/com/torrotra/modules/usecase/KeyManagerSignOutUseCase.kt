package com.torrotra.modules.usecase

/**
 * Use case that signs out from the key manager
 */
interface KeyManagerSignOutUseCase {

    /**
     * Initiates key manager sign out
     */
    suspend operator fun invoke(
        keyManagerBaseUrl: String,
        keyManagerSessionKey: String,
        keyManagerAntiCsrfToken: String,
        signOutReason: SignOutReason
    )
}
