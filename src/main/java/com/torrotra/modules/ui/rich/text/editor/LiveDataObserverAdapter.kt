/*
 * Wraps a Kotlin function as a LiveData observer, forwarding every value, null included, to that
 * function.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter<T>(private val function: Function1<T?, Unit>) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    /**
     * Two adapters are equal when they wrap the same function, and hashCode follows that function,
     * so the two stay consistent.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate() = function
}
