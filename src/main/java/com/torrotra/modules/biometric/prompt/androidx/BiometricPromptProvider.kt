package com.torrotra.modules.biometric.prompt.androidx

import android.content.Context

import com.torrotra.modules.biometric.prompt.BiometricPromptInterface

/**
 * Provides the [BiometricPromptInterface] implementation.
 */
internal class BiometricPromptProvider(
    val factory: (Context) -> BiometricPromptInterface = { BiometricPromptAndroidX() }
)
