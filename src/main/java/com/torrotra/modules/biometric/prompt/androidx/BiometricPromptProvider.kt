package com.torrotra.modules.biometric.prompt.androidx

import android.content.Context

import com.torrotra.modules.biometric.prompt.BiometricPrompt
import com.torrotra.modules.biometric.prompt.BiometricPromptInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

/**
 * Provides the [BiometricPromptInterface] implementation.
 */
internal class BiometricPromptProvider(
    val factory: (Context) -> BiometricPromptInterface = { BiometricPromptAndroidX() }
) : DependencyProvider<BiometricPromptInterface>(factory, BiometricPrompt)
