/*
 * Inflates a binding into the owning ViewGroup on first read, using the group's own context. It
 * registers on the view tree's lifecycle when one is found, so the binding is dropped on destroy.
 */
package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View Binding for view group.
 */
class ViewGroupViewBindingProperty<T : ViewBinding>(
    private val bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T
) : BaseViewBindingProperty<T>(), ReadOnlyProperty<ViewGroup, T> {
    @MainThread
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T {
        if (binding == null) {
            val lifecycle = thisRef.findViewTreeLifecycleOwner()?.lifecycle
            lifecycle?.addObserver(this)
            this.lifecycle = lifecycle

            // The final true asks the inflate lambda to attach the inflated root to the group as a
            // child.
            binding = bindingInitializer(com.torrotra.modules.layout.inflater.LayoutInflater.from(thisRef.context), thisRef, true)
        }
        return binding!!
    }
}
