/*
 * Binds a fragment's already-created view on first read and ties the cache to the fragment's view
 * lifecycle rather than its own. The binding is therefore cleared when the view is destroyed and
 * rebuilt for the next view.
 */
package com.torrotra.modules.ui.core.binding

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingProperty<T : ViewBinding>(
    private val bindingInitializer: (View) -> T
) : BaseViewBindingProperty<T>(), ReadOnlyProperty<Fragment, T> {
    @MainThread
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            // viewLifecycleOwner and requireView both throw when the fragment has no view, so read
            // only while the view exists.
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            lifecycle.addObserver(this)
            this.lifecycle = lifecycle

            binding = bindingInitializer(thisRef.requireView())
        }
        return binding!!
    }
}
