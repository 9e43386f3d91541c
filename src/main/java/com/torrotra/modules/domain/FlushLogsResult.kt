/*
 * Two possible outcomes of flushing logs, one for a null log-file output stream.
 */
package com.torrotra.modules.domain

enum class FlushLogsResult {
  LOGS_FLUSHED,
  LOG_FILE_NULL_OUTPUT_STREAM
}
