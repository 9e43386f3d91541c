package com.torrotra.modules.biometric.prompt

import android.content.Context

import androidx.fragment.app.FragmentActivity

/**
 * The biometric interface
 */
interface BiometricPromptInterface {

    /**
     * Checks biometric hardware and starts the biometric prompt.
     */
    fun startBiometricPrompt(
        fragmentActivity: FragmentActivity,
        callbacks: BiometricPromptCallbacks
    ): BiometricStatus

    /**
     * The authenticators allowed when starting the prompt.
     */
    fun allowedAuthenticators(): Int

    /**
     * Determines if the Android device has no PIN, no pattern nor password.
     *
     * @param context Reference to the android context.
     */
    fun isDeviceUnsecure(context: Context): Boolean
}
