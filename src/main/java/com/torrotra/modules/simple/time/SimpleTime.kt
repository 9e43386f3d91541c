/*
 * Provides the current epoch time in milliseconds through a replaceable single instance,
 * defaulting to the system clock; calls delegate to whatever instance get() returns.
 */
package com.torrotra.modules.simple.time

import com.torrotra.modules.dependency.injection.DependencyContainer

object SimpleTime : DependencyContainer.Single<SimpleTimeInterface>(), SimpleTimeInterface {

    init {
        // Registers the default implementation, which reads System.currentTimeMillis on each call.
        injectInternal(
            lazy {
                object : SimpleTimeInterface {
                    override fun currentTimeMillis(): Long = System.currentTimeMillis()
                }
            }
        )
    }

    override fun currentTimeMillis(): Long = get().currentTimeMillis()
}
