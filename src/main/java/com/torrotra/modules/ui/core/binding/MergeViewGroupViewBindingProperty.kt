/*
 * Inflates a binding on first read into the ViewGroup that owns the property, passing the group as
 * parent so a merge layout's children attach to it. If the view tree has a lifecycle owner at that
 * read, the binding is cleared on its destroy; otherwise it stays cached.
 */
package com.torrotra.modules.ui.core.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View Binding for merge view group.
 */
class MergeViewGroupViewBindingProperty<T : ViewBinding>(
    private val context: Context?,
    private val bindingInitializer: (LayoutInflater, ViewGroup) -> T
) : BaseViewBindingProperty<T>(), ReadOnlyProperty<ViewGroup, T> {
    @MainThread
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T {
        if (binding == null) {
            // Null before the view is attached under a lifecycle owner; registration is then
            // skipped and never retried, since the binding is already set.
            val lifecycle = thisRef.findViewTreeLifecycleOwner()?.lifecycle
            lifecycle?.addObserver(this)
            this.lifecycle = lifecycle

            // An explicit context, when given, replaces the group's own for inflation.
            binding = bindingInitializer(com.torrotra.modules.layout.inflater.LayoutInflater.from(context ?: thisRef.context), thisRef)
        }
        return binding!!
    }
}
