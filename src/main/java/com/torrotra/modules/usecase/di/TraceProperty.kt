/*
 * Wraps a receiverless property so each read returns inject applied to its current value, with
 * nothing cached.
 */
package com.torrotra.modules.usecase.di

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

private class TraceProperty<V>(
    property: KProperty0<V>,
    val inject: (V) -> V
) : ReadOnlyProperty<Any, V>{

    private val value: V by property

    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // inject runs on every access, so it must tolerate repeated calls.
        return inject(value)
    }
}

internal fun <V> KProperty0<V>.trace(inject: (V) -> V): ReadOnlyProperty<Any, V> = TraceProperty(this, inject)
