/*
 * Logs a fatal uncaught exception, blocks the crashing thread until the buffered logs are flushed,
 * and then passes the exception to the handler that was installed before.
 */
package com.torrotra.modules.uncaught.exception.handler

import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.FlushLogsUseCase
import kotlinx.coroutines.runBlocking

class UncaughtExceptionHandler(
    private val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
    private val flushLogsUseCase: FlushLogsUseCase
) : Thread.UncaughtExceptionHandler {
  override fun uncaughtException(thread: Thread, throwable: Throwable) {
    Log.f(throwable, "A fatal exception was caught by the uncaught exception handler.")
    // Blocking keeps the thread alive until the flush finishes.
    runBlocking { flushLogsUseCase.invoke() }
    defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
  }
}
