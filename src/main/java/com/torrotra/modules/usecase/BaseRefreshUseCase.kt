/*
 * Runs a suspending block only if no earlier call on the same instance is still running; otherwise
 * it returns a fallback value.
 */
package com.torrotra.modules.usecase

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

open class BaseRefreshUseCase {

  internal val isPending = AtomicBoolean(false)

  suspend fun <T> invokeIfNotPending(block: suspend () -> T): T? {
    return invokeIfNotPending(null, block)
  }

  suspend fun <T> invokeIfNotPending(defaultValue: T?, block: suspend () -> T): T? {
    return if (isPending.getAndSet(true)) {
      defaultValue
    } else {
      try {
        block()
      } finally {
        // NonCancellable lets the reset run even after cancellation.
        withContext(NonCancellable) { isPending.set(false) }
      }
    }
  }
}
