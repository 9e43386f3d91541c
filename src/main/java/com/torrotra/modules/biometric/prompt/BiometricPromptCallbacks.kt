package com.torrotra.modules.biometric.prompt

/**
 * Callbacks triggered by the biometric prompt.
 */
interface BiometricPromptCallbacks {

    /**
     * Called when an unrecoverable error has been encountered and the operation is complete.
     * No further actions will be made on this object.
     */
    fun onAuthenticationError(errorCode: BiometricErrorCode)

    /**
     * Called when the user's authentication attempt was successful.
     */
    fun onAuthenticationSucceeded()

    /**
     * Called when the user is unable to be authenticated.
     */
    fun onAuthenticationFailed()

    /**
     * Returned when an error occurred and the biometric prompt was terminated.
     */
    enum class BiometricErrorCode {
        // Only the platform's user-cancel code maps here. Every other prompt error becomes
        // ERROR_UNKNOWN.
        ERROR_USER_CANCELED,
        ERROR_UNKNOWN
    }
}
