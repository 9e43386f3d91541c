/*
 * Declares suspending operations to rotate and flush log files, and to expose the logs as a text
 * or zip Uri.
 */
package com.torrotra.modules.repository

import android.content.Context
import android.net.Uri

import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.domain.RotateLogFilesResult

interface LogRotationRepository {

    suspend fun rotateLogFiles(): RotateLogFilesResult

    suspend fun flushLogs(): FlushLogsResult

    suspend fun getLogsTextUri(context: Context, sizeInBytes: Int): Uri

    suspend fun getLogsZipUri(context: Context): Uri
}
