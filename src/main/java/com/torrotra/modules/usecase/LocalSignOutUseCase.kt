package com.torrotra.modules.usecase

/**
 * Use case that performs the local sign out
 */
interface LocalSignOutUseCase {

    /**
     * Signs out locally, optionally clearing the biometric authentication
     */
    suspend operator fun invoke(clearBiometricAuthentication: Boolean, signOutReason: SignOutReason)
}
