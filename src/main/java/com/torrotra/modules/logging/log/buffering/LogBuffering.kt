/*
 * Forwards add and consumeAll to the instance returned by get() from DependencyContainer.Single,
 * so callers can use this object directly.
 */
package com.torrotra.modules.logging.log.buffering

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.logging.domain.Log

internal object LogBuffering : DependencyContainer.Single<LogBufferingInterface>(), LogBufferingInterface {
    override fun add(element: Log) = get().add(element)
    override fun consumeAll(consumer: (Log) -> Unit) = get().consumeAll(consumer)
}
