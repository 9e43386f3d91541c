/*
 * Registers one shared ApplicationLifecycleObserver with ProcessLifecycleOwner, so app-wide
 * lifecycle events feed ApplicationLifecycleImpl's flow.
 */
package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.ProcessLifecycleOwner

private val applicationLifecycleObserver = ApplicationLifecycleObserver()

internal fun addApplicationLifecycleObserver() {
    ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifecycleObserver)
}
