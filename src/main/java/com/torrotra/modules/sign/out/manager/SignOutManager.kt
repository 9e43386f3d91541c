/*
 * Declares a suspending sign-out with a reason and a flag for clearing biometric authentication.
 */
package com.torrotra.modules.sign.out.manager

import com.torrotra.modules.usecase.SignOutReason

interface SignOutManager {

    suspend fun signOut(clearBiometricAuthentication: Boolean, signOutReason: SignOutReason)
}
