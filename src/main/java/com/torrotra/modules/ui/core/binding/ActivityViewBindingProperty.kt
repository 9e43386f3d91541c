/*
 * Creates the activity's view binding on first read, inflating it with the activity's inflater.
 * The same read registers the delegate on the activity lifecycle, so the base class clears the
 * binding on destroy.
 */
package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingProperty<T : ViewBinding>(
    private val bindingInitializer: (LayoutInflater) -> T
) : BaseViewBindingProperty<T>(), ReadOnlyProperty<AppCompatActivity, T> {
    @MainThread
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        if (binding == null) {
            val lifecycle = thisRef.lifecycle
            lifecycle.addObserver(this)
            this.lifecycle = lifecycle

            // Content view is set only here, so the property must be read before any of its views
            // are needed.
            binding = bindingInitializer(thisRef.layoutInflater).also { thisRef.setContentView(it.root) }
        }
        return binding!!
    }
}
