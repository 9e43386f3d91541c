/*
 * Turns the application lifecycle event flow into a stream of foreground and background states,
 * and passes each change on to a list of callbacks. setCallbacks stores the list, then starts
 * collecting the flow in coroutineScope. Each event is mapped by toApplicationState, and repeated
 * states are dropped. onApplicationState then calls the matching method on every stored callback.
 */
package com.torrotra.android.lifecycle

import androidx.lifecycle.Lifecycle
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.lifecycle.observer.application.ApplicationLifecycle
import com.torrotra.modules.lifecycle.observer.application.ApplicationLifecycleImpl
import com.torrotra.modules.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Registry for background aware callbacks.
 * This class will delegate calls to all [BackgroundAwareCallbacks] provided through [setCallbacks] when application
 * goes into background or resumed from background.
 */
internal class BackgroundAwareCallbackDelegator(
    private val applicationLifecycle: ApplicationLifecycle = ApplicationLifecycleImpl(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.default)
) {

    /**
     * Replaced as a whole by setCallbacks and read on every state change, so the list in place at
     * that moment is the one notified.
     */
    private var backgroundAwareCallbacks: List<BackgroundAwareCallbacks> = emptyList()

    fun setCallbacks(callbacks: List<BackgroundAwareCallbacks>) {
        backgroundAwareCallbacks = callbacks
        // The first mapped state always passes distinctUntilChanged, so callbacks hear it. After
        // that, ON_START followed by ON_RESUME gives FOREGROUND twice, which produces only one
        // resume call.
        applicationLifecycle.applicationLifecycleEventFlow
            .map { toApplicationState(it) }
            .distinctUntilChanged()
            .onEach { onApplicationState(it) }
            .launchIn(coroutineScope)
    }

    internal fun toApplicationState(lifecycleEvent: Lifecycle.Event?): ApplicationState {
        // Null and every event except ON_START and ON_RESUME count as background, so ON_PAUSE
        // alone already triggers the background callbacks.
        return when (lifecycleEvent) {
            Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> ApplicationState.FOREGROUND
            else -> ApplicationState.BACKGROUND
        }
    }

    private fun onApplicationState(applicationState: ApplicationState) {
        when (applicationState) {
            ApplicationState.BACKGROUND -> onApplicationSentToBackground()
            ApplicationState.FOREGROUND -> onApplicationResumedFromBackground()
        }
    }

    private fun onApplicationSentToBackground() {
        Log.i("Application sent to background")
        backgroundAwareCallbacks.forEach { it.onApplicationSentToBackground() }
    }

    private fun onApplicationResumedFromBackground() {
        Log.i("Application resumed from background")
        backgroundAwareCallbacks.forEach { it.onApplicationResumedFromBackground() }
    }

    internal enum class ApplicationState {
        BACKGROUND,
        FOREGROUND
    }
}
