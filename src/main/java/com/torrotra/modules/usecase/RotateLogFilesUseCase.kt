package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RotateLogFilesResult

/**
 * Rotates the log files.
 */
interface RotateLogFilesUseCase {
    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    suspend operator fun invoke(): RotateLogFilesResult
}
