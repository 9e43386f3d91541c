/*
 * Rotates log files by delegating to LogRotationRepository.rotateLogFiles and returning its result
 * unchanged, with no logic of its own.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class RotateLogFilesUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : RotateLogFilesUseCase, TraceableUseCase {

    override suspend operator fun invoke() = logRotationRepository.rotateLogFiles()
}
