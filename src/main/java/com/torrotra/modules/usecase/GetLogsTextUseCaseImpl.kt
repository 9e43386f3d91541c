/*
 * Builds a Uri to log text by handing the caller's context and byte size to the log rotation
 * repository.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Performs Retrieve Logs Text
 */
class GetLogsTextUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : GetLogsTextUseCase, TraceableUseCase {
    /**
     * sizeInBytes is passed on unchecked, so any limit or validation lies with the repository.
     */
    override suspend operator fun invoke(
        context: Context,
        sizeInBytes: Int
    ): Uri = logRotationRepository.getLogsTextUri(
        context,
        sizeInBytes
    )
}
