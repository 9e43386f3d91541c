/*
 * Gives static access to a BiometricPromptInterface: every override forwards to the instance
 * returned by get() from DependencyContainer.Single, so the implementation is chosen outside this
 * object.
 */
package com.torrotra.modules.biometric.prompt

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Static object which proxies the underlying [BiometricPromptInterface].
 */
internal object BiometricPrompt : DependencyContainer.Single<BiometricPromptInterface>(), BiometricPromptInterface {
    /**
     * Each call invokes get() again rather than caching the delegate in a field.
     */
    override fun startBiometricPrompt(
        fragmentActivity: FragmentActivity,
        callbacks: BiometricPromptCallbacks,
    ): BiometricStatus = get().startBiometricPrompt(fragmentActivity, callbacks)

    override fun allowedAuthenticators(): Int = get().allowedAuthenticators()

    override fun isDeviceUnsecure(context: Context): Boolean = get().isDeviceUnsecure(context)
}
