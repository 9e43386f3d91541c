/*
 * Supplies the app's coroutine dispatchers through a container. Each property forwards to the
 * instance returned by get(). The init block registers a default whose four dispatchers come from
 * kotlinx.coroutines.Dispatchers.
 */
package com.torrotra.modules.coroutine.dispatchers

import com.torrotra.modules.dependency.injection.DependencyContainer

import kotlinx.coroutines.CoroutineDispatcher

object Dispatchers :
    DependencyContainer.Single<DispatchersInterface>(),
    DispatchersInterface {

    init {
        // The default is wrapped in lazy, so its object is built only when the Lazy value is first
        // read.
        injectInternal(
            lazy {
                object : DispatchersInterface {
                    override val main = kotlinx.coroutines.Dispatchers.Main
                    override val default = kotlinx.coroutines.Dispatchers.Default
                    override val io = kotlinx.coroutines.Dispatchers.IO
                    override val unconfined = kotlinx.coroutines.Dispatchers.Unconfined
                }
            }
        )
    }

    /**
     * These are getters rather than stored values, so every read goes to whatever get() returns at
     * that moment.
     */
    override val main: CoroutineDispatcher
        get() = get().main
    override val default: CoroutineDispatcher
        get() = get().default
    override val io: CoroutineDispatcher
        get() = get().io
    override val unconfined: CoroutineDispatcher
        get() = get().unconfined
}
