/*
 * Shared state for the binding delegates: the cached binding and the lifecycle it was registered
 * on. On destroy it unregisters and drops both, so a later read builds the binding again.
 */
package com.torrotra.modules.ui.core.binding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

open class BaseViewBindingProperty<T : ViewBinding> : DefaultLifecycleObserver {
    var lifecycle: Lifecycle? = null
    var binding: T? = null

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle?.removeObserver(this)
        lifecycle = null
        binding = null
    }
}
