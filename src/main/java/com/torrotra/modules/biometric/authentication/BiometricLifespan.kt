package com.torrotra.modules.biometric.authentication

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.lifecycle.observer.application.ApplicationLifecycle
import com.torrotra.modules.lifecycle.observer.application.ApplicationLifecycleImpl

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Allows to get the biometric authentication lifespan based on the application current state.
 */
class BiometricLifespan(
    val biometricLifespanDurationInSeconds: Int = BIOMETRIC_LIFESPAN_IN_SECONDS,
    applicationLifecycle: ApplicationLifecycle = ApplicationLifecycleImpl(),
) {

    /**
     * Defines if Biometric is authenticated or not.
     */
    @VisibleForTesting
    var isBiometricAuthenticated = false

    /**
     * Defines the instant when the application goes to background.
     */
    @VisibleForTesting
    var applicationOnBackgroundInstant: Instant? = null

    /**
     * Defines if the Biometric life time has elapsed or not.
     * Returns true if the application was in background for a duration greater than
     * [biometricLifespanDurationInSeconds].
     * Returns true if the Biometric was never authenticated.
     */
    @Synchronized
    fun isBiometricLifespanElapsed(): Boolean {
        // If biometric was already authenticated we want to do not prompt once more
        if (!isBiometricAuthenticated) {
            // Skip biometric window elapsed check only if was never authenticated
            applicationOnBackgroundInstant?.let {
                // Whole seconds, rounded down: 29.9 s in background counts as 29, so a 30 s
                // lifespan still skips the prompt.
                val appBackgroundDuration = Duration.between(it, Instant.now()).seconds
                // Requires Re-authentication if the application was on background longer than
                // [biometricLifespanDurationInSeconds]
                if (appBackgroundDuration < biometricLifespanDurationInSeconds) {
                    // Still inside the lifespan window, so no new prompt is needed.
                    return false
                }
            }

            // Reached when there is no background instant (never authenticated, or after reset) or
            // when the window has run out.
            return true
        }

        // No ON_STOP since the last success, so the earlier authentication still counts.
        return false
    }

    @Synchronized
    private fun onLifecycleEvent(lifecycleEvent: Lifecycle.Event) {
        // When app goes to background, promptly reset the biometric to prevent its reuse
        if (lifecycleEvent == Lifecycle.Event.ON_STOP && isBiometricAuthenticated) {
            // From here on, only the time spent in background decides whether to prompt again.
            isBiometricAuthenticated = false
            applicationOnBackgroundInstant = Instant.now()
        }
    }

    @Synchronized
    fun onBiometricAuthenticationSucceeded() {
        isBiometricAuthenticated = true
    }

    /**
     * Clearing the instant makes the next check always return true.
     */
    @Synchronized
    fun reset() {
        isBiometricAuthenticated = false
        applicationOnBackgroundInstant = null
    }

    /**
     * The scope is not kept, so this collection runs as long as the flow emits. Null events are
     * dropped.
     */
    init {
        applicationLifecycle.applicationLifecycleEventFlow
            .filterNotNull()
            .onEach { onLifecycleEvent(it) }
            .launchIn(CoroutineScope(Dispatchers.io))
    }

    companion object {
        /**
         * With zero, any stay in background forces a new prompt, because the elapsed seconds are
         * never below zero while the clock moves forward.
         */
        private const val BIOMETRIC_LIFESPAN_IN_SECONDS = 0
    }
}
