/*
 * Flushes logs by returning the log rotation repository's result directly, with no extra handling
 * or tracing.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class FlushLogsUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : FlushLogsUseCase, TraceableUseCase {

    override suspend fun invoke(): FlushLogsResult = logRotationRepository.flushLogs()
}
