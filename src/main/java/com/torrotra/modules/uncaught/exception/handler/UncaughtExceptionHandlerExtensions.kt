/*
 * Installs UncaughtExceptionHandler as the JVM-wide default and wraps the previous default so that
 * it still runs afterwards.
 */
package com.torrotra.modules.uncaught.exception.handler

import com.torrotra.modules.usecase.FlushLogsUseCase

fun setupUncaughtExceptionHandler(flushLogsUseCase: FlushLogsUseCase) {
  Thread.setDefaultUncaughtExceptionHandler(
      UncaughtExceptionHandler(
          Thread.getDefaultUncaughtExceptionHandler(), flushLogsUseCase))
}
