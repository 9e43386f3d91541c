package com.torrotra.modules.biometric.prompt.androidx

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks.BiometricErrorCode.ERROR_UNKNOWN
import com.torrotra.modules.biometric.prompt.BiometricPromptCallbacks.BiometricErrorCode.ERROR_USER_CANCELED
import com.torrotra.modules.biometric.prompt.BiometricPromptInterface
import com.torrotra.modules.biometric.prompt.BiometricStatus
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.logging.Log

/**
 * Wrapper for Biometric API using AndroidX Biometric.
 *
 * We do not make promise on the result of the biometric prompt authentication.
 * The returned [BiometricStatus] only tells whether the biometric prompt was started.
 * The end of the authentication process is always delayed and handled by the [BiometricPromptCallbacks].
 */
internal class BiometricPromptAndroidX : BiometricPromptInterface {

    // Determine if biometric can be used and return the result accordingly.
    override fun startBiometricPrompt(
        fragmentActivity: FragmentActivity,
        callbacks: BiometricPromptCallbacks
    ): BiometricStatus {
        // Checks the same authenticator set the prompt info uses, so the result matches what the
        // prompt will accept.
        val biometricManager = BiometricManager.from(fragmentActivity)

        // Check result of canAuthenticate
        return when (
            biometricManager.canAuthenticate(allowedAuthenticators())
        ) {
            // This result is returned when the usable authenticators cannot be determined
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                // The prompt is still started. When it cannot authenticate, the outcome comes
                // through onAuthenticationError.
                Log.e("Cannot determine which biometric authenticators can be used. Starting to biometric prompt anyway.")
                return BiometricStatus.PROMPT_STARTED.also {
                    startBiometricPromptInternal(fragmentActivity, callbacks)
                }
            }
            // This result is returned when the biometric is incompatible with our authenticators combination
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                // UNAVAILABLE means no prompt was shown and no callback will fire.
                Log.e("Cannot start the biometric prompt because the device is not compatible with our authenticators combination.")
                BiometricStatus.UNAVAILABLE
            }
            // This result is returned when the device has no biometric hardware
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Log.e("Cannot start the biometric prompt because the device cannot be secured.")
                BiometricStatus.UNAVAILABLE
            }
            // This result is returned when the device requires a security update
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                Log.e("The device requires a security update. Starting to biometric prompt anyway.")
                // `also` starts the prompt before the status is returned.
                return BiometricStatus.PROMPT_STARTED.also {
                    // When a security update is required, we still want the biometric process to start.
                    startBiometricPromptInternal(fragmentActivity, callbacks)
                }
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Log.e("Biometric hardware is unavailable. Starting to biometric prompt anyway.")
                return BiometricStatus.PROMPT_STARTED.also {
                    // When the hardware is unavailable, we still want the biometric process to start.
                    startBiometricPromptInternal(fragmentActivity, callbacks)
                }
            }

            // This result is returned when the device has no enrolled biometric nor device credential
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // No prompt and no callback. The caller handles DEVICE_NOT_SECURED, for example
                // through a settings intent.
                Log.e("Cannot start the biometric prompt because the device is unsecured. Prompting the user to secure his device.")
                return BiometricStatus.DEVICE_NOT_SECURED
            }

            // The API is able to initiate the biometric authentication process here
            BiometricManager.BIOMETRIC_SUCCESS -> {
                return BiometricStatus.PROMPT_STARTED.also {
                    startBiometricPromptInternal(fragmentActivity, callbacks)
                }
            }
            // catch remaining cases
            else -> {
                // Covers status codes not listed here, including any the library adds later.
                Log.e("Cannot start the biometric prompt for an unknown reason.")
                BiometricStatus.UNAVAILABLE
            }
        }
    }

    /**
     * Triggers the biometric prompt.
     */
    @VisibleForTesting
    internal fun startBiometricPromptInternal(
        fragmentActivity: FragmentActivity,
        callbacks: BiometricPromptCallbacks
    ) {
        // A new prompt and callback are built for each start. The result comes later through the
        // callbacks, not through a return value.
        createBiometricPrompt(fragmentActivity, callbacks)
            .authenticate(createPromptInfo(fragmentActivity))
    }

    override fun isDeviceUnsecure(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        val errorResponse = biometricManager.canAuthenticate(allowedAuthenticators())
        // Only NONE_ENROLLED counts as unsecure. Because device credentials are allowed, this
        // means no biometric and no PIN, pattern or password. Missing hardware or an unknown
        // status returns false.
        return errorResponse == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    // Create the prompt info
    private fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo {
        // No negative button is set. AndroidX rejects one when DEVICE_CREDENTIAL is among the
        // allowed authenticators.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_prompt_info_title))
            .setAllowedAuthenticators(allowedAuthenticators())
            .build()
    }

    // Biometrics or the device credential (PIN, pattern or password)
    override fun allowedAuthenticators(): Int = (BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)

    companion object {
        private fun createBiometricPrompt(
            fragmentActivity: FragmentActivity,
            callbacks: BiometricPromptCallbacks
        ): BiometricPrompt = BiometricPrompt(
            fragmentActivity,
            createAuthenticationCallback(callbacks)
        )

        private fun createAuthenticationCallback(callbacks: BiometricPromptCallbacks) =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(code: Int, message: CharSequence) {
                    Error(
                        "An error occurred and terminated the biometric prompt. " +
                            "Biometric error code: '$code', message: '$message'",
                        ErrorCode.BIOMETRIC_AUTHENTICATION_PROMPT_ERROR
                    ).log()

                    // Collapses the platform error codes to two values, so callers can only tell a
                    // user cancel from everything else.
                    val errorCode = if (code == BiometricPrompt.ERROR_USER_CANCELED) {
                        ERROR_USER_CANCELED
                    } else {
                        ERROR_UNKNOWN
                    }

                    // Terminal: the prompt has closed and will make no further calls for this
                    // attempt.
                    callbacks.onAuthenticationError(errorCode)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // The authentication result and any crypto object in it are dropped. Callers
                    // only learn that the attempt succeeded.
                    callbacks.onAuthenticationSucceeded()
                }

                // Not terminal: the prompt stays open, so this can fire several times before a
                // success or an error.
                override fun onAuthenticationFailed() {
                    Error(
                        "User failed to authenticate with Android Biometric API but he can retry.",
                        ErrorCode.BIOMETRIC_AUTHENTICATION_BIOMETRIC_NOT_RECOGNIZED
                    ).log()

                    callbacks.onAuthenticationFailed()
                }
            }
    }
}
