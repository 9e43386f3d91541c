/*
 * Obtains a Uri for zipped logs from the log rotation repository, which receives the caller's
 * context.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

/**
 * Get Logs Zip Uri
 */
class GetLogsZipUseCaseImpl(
    private val logRotationRepository: LogRotationRepository
) : GetLogsZipUseCase, TraceableUseCase {
    /**
     * No other processing happens, and the Uri is returned as given.
     */
    override suspend operator fun invoke(
        context: Context
    ): Uri = logRotationRepository.getLogsZipUri(context)
}
