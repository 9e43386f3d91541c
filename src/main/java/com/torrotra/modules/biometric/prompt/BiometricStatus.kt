package com.torrotra.modules.biometric.prompt

/**
 * Determines the status of the biometric prompt.
 */
enum class BiometricStatus {
    /**
     * The device is not secured. The biometric prompt was not started.
     * To start the biometric prompt, the user must secure his device.
     */
    DEVICE_NOT_SECURED,

    /**
     * The biometric prompt was started.
     */
    PROMPT_STARTED,

    /**
     * The biometric prompt was not started because an unrecoverable error happened.
     */
    UNAVAILABLE,
}
