/*
 * Contract for flushing logs, reporting the outcome as a FlushLogsResult.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FlushLogsResult

interface FlushLogsUseCase {
    suspend operator fun invoke(): FlushLogsResult
}
