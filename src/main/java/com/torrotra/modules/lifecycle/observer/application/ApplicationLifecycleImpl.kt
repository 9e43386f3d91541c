/*
 * Every instance reads the same process-wide StateFlow, because it is held in the companion
 * object. Its value is null until ApplicationLifecycleObserver records the first event.
 */
package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ApplicationLifecycleImpl : ApplicationLifecycle {

    override val applicationLifecycleEventFlow: StateFlow<Lifecycle.Event?>
        get() = applicationLifecycleMutableFlow

    companion object {
        internal val applicationLifecycleMutableFlow = MutableStateFlow<Lifecycle.Event?>(null)
    }
}
