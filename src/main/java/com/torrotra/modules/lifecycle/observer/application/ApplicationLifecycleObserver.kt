/*
 * Forwards each process lifecycle callback to ApplicationLifecycleImpl's shared StateFlow by
 * setting the matching Lifecycle.Event. A StateFlow keeps only its latest value, so a slow
 * collector can miss events in between, such as ON_START when ON_RESUME follows quickly.
 * Collectors therefore see the current state, not a full history.
 */
package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ApplicationLifecycleObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_CREATE
    }

    override fun onStart(owner: LifecycleOwner) {
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_START
    }

    override fun onResume(owner: LifecycleOwner) {
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_RESUME
    }

    override fun onPause(owner: LifecycleOwner) {
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_PAUSE
    }

    override fun onStop(owner: LifecycleOwner) {
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_STOP
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ApplicationLifecycleImpl.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_DESTROY
    }
}
