/*
 * Keeps buffered log entries in one of two alternating cache files and packages them for export.
 * flushLogs drains LogBuffering into whichever file the saved log file path preference names, and
 * rotateLogFiles switches that preference to the other file once the current one reaches the size
 * limit. Both export methods log table row counts, flush, delete earlier export files, then join
 * the older file and the current file into logs.txt. That file is then either zipped under a
 * timestamped name or tailed to a byte count. The preference is the shared state that links
 * writing, rotation and export.
 */
package com.torrotra.modules.repository

import android.content.Context
import android.net.Uri
import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.entitlement.manager.local.EntitlementUtilLocalDataSource
import com.torrotra.modules.filing.cabinet.FilingCabinet
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.file.appendFiles
import com.torrotra.modules.logging.file.tailFile
import com.torrotra.modules.logging.file.zipFile
import com.torrotra.modules.logging.log.buffering.LogBuffering
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.repository.local.SymphonyUtilLocalDataSource
import com.torrotra.modules.session.manager.local.SessionUtilLocalDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.io.File
import java.time.Clock
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class LogRotationRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val entitlementUtilLocalDataSource: EntitlementUtilLocalDataSource,
    private val sessionUtilLocalDataSource: SessionUtilLocalDataSource,
    private val symphonyUtilLocalDataSource: SymphonyUtilLocalDataSource,
    private val sizesOfLegacyStorage: suspend () -> Map<String, Int>,
) : LogRotationRepository {

    companion object {
        private const val LOGS_FILE_PATH = "logs.txt"
        private const val LOGS_TAILED_FILE_NAME = "logs_tailed.txt"
        private const val LOG_FILE_1_NAME = "log_file_1.txt"
        private const val LOG_FILE_2_NAME = "log_file_2.txt"
        /**
         * Rotation happens only when a file is at or above this size. flushLogs appends without
         * checking it, so a file can grow past the limit before the next rotateLogFiles call.
         */
        private const val FILE_MAX_SIZE_IN_BYTES: Long = 12000000
        private const val LOGS_DATE_PATTERN = "yyyy-MM-dd_H-mm-ss"

        /**
         * Formats the clock's current instant in GMT. The H pattern does not zero-pad the hour, so
         * nine o'clock gives "_9-05-07". The "logs_" prefix and ".zip" suffix are what
         * deletePreviouslyCreatedZippedFile matches on.
         */
        internal fun Clock.logsZipFilePath(): String =
            "logs_" +
                DateTimeFormatter
                    .ofPattern(LOGS_DATE_PATTERN)
                    .withZone(ZoneId.of("GMT"))
                    .format(now()) + ".zip"

        /**
         * Maps each of the two log file names to the other one. Any other string, such as an
         * unexpected stored preference, throws.
         */
        internal fun String.other() =
            when (this) {
                LOG_FILE_1_NAME -> LOG_FILE_2_NAME
                LOG_FILE_2_NAME -> LOG_FILE_1_NAME
                else -> throw IllegalArgumentException("Invalid log file path $this")
            }

        /**
         * Lists entries by descending count as Pair strings, e.g. {a=3, b=10} becomes "(b, 10),
         * (a, 3)".
         */
        private fun Map<String, Int>.toLog() =
            toList().sortedByDescending { (_, value) -> value }.joinToString()
    }

    override suspend fun flushLogs(): FlushLogsResult {
        val logFilePathPreference = Preferences.logFilePathPreference
        // On the first flush no path is saved yet. File 1 is therefore stored, so that
        // rotateLogFiles later finds a value.
        val logFilePath = try {
            logFilePathPreference.get()
        } catch (e: PreferenceEmptyException) {
            Log.i(e, "No log file path was saved yet, the default log file path will be set.")
            logFilePathPreference.set(LOG_FILE_1_NAME)
            LOG_FILE_1_NAME
        }

        // When this is null, consumeAll is never called, so buffered entries stay in LogBuffering
        // for a later flush.
        val outputStream = FilingCabinet.openAppendingOutputStreamForCache(logFilePath)
        return if (outputStream != null) {
            // The nested use blocks close the writer and then the stream, even if consuming
            // throws.
            outputStream.use { os ->
                with(FilingCabinet) { os.toOutputStreamWriter() }.use { writer ->
                    LogBuffering.consumeAll { currentLog ->
                        writer
                            .append(currentLog.toString())
                            .append('\n')
                    }
                }
            }
            FlushLogsResult.LOGS_FLUSHED
        } else {
            Log.e(NullPointerException("Cannot flush logs because the log file output stream is null."))
            FlushLogsResult.LOG_FILE_NULL_OUTPUT_STREAM
        }
    }

    override suspend fun rotateLogFiles(): RotateLogFilesResult {
        val logFilePathPreference = Preferences.logFilePathPreference

        val logFileBeingUsed =
            try {
                logFilePathPreference.get()
            } catch (e: PreferenceEmptyException) {
                // No path is stored before the first flush, so there is nothing to rotate.
                return RotateLogFilesResult.LOG_FILE_PATH_NO_SET
            }

        val currentLogFileSize = FilingCabinet.getFileSize(logFileBeingUsed)

        return if (currentLogFileSize >= FILE_MAX_SIZE_IN_BYTES) {
            val newLogFile = logFileBeingUsed.other()
            // The file being switched to is cleared so it starts empty. The full file is kept as
            // the older half of the next export.
            FilingCabinet.deleteRecursivelyFromCache(newLogFile)
            logFilePathPreference.set(newLogFile)
            RotateLogFilesResult.LOG_FILES_ROTATED
        } else {
            RotateLogFilesResult.NO_LOG_FILES_ROTATION_NEEDED
        }
    }

    override suspend fun getLogsZipUri(context: Context): Uri {
        // This must run first, because both zipFile and the returned URI depend on a freshly
        // rebuilt logs.txt.
        prepareAndAppendLogFiles(context)
        val logsZipFilePath: String = clock.logsZipFilePath()
        zipFile(
            File(context.applicationContext.cacheDir, LOGS_FILE_PATH),
            File(context.applicationContext.cacheDir, logsZipFilePath)
        )
        return FilingCabinet.getUriForCache(logsZipFilePath)
    }

    override suspend fun getLogsTextUri(context: Context, sizeInBytes: Int): Uri {
        prepareAndAppendLogFiles(context)
        // Copies only the end of logs.txt, limited by sizeInBytes, into a separate file, so the
        // caller gets a bounded text log.
        tailFile(
            File(context.applicationContext.cacheDir, LOGS_FILE_PATH),
            File(context.applicationContext.cacheDir, LOGS_TAILED_FILE_NAME),
            sizeInBytes
        )
        return FilingCabinet.getUriForCache(LOGS_TAILED_FILE_NAME)
    }

    private suspend fun prepareAndAppendLogFiles(context: Context) {
        // Flushing before deleting and appending ensures entries buffered up to now are in the two
        // files that get joined.
        logDatabaseSize()
        flushLogs()
        deletePreviouslyCreatedLogFile(context)
        appendFiles(context)
    }

    private suspend fun logDatabaseSize() {
        Log.tag("LegacyDatabase")
            .d("Row counts: ${
                if (sizesOfLegacyStorage().isEmpty()) {
                    "database is empty"
                } else {
                    sizesOfLegacyStorage().toLog()
                }
            }")
        Log.tag("EntitlementDatabase").d("Row counts: ${entitlementUtilLocalDataSource.getAllTableSizes().toLog()}")
        Log.tag("SessionDatabase").d("Row counts: ${sessionUtilLocalDataSource.getAllTableSizes().toLog()}")
        Log.tag("SymphonyDatabase").d("Row counts: ${symphonyUtilLocalDataSource.getAllTableSizes().toLog()}")
    }

    private fun deletePreviouslyCreatedLogFile(context: Context) {
        FilingCabinet.deleteRecursivelyFromCache(LOGS_FILE_PATH)
        FilingCabinet.deleteRecursivelyFromCache(LOGS_TAILED_FILE_NAME)
        deletePreviouslyCreatedZippedFile(context)
    }

    /**
     * A null from listFiles, for example an unreadable directory, makes this a no-op.
     */
    private fun deletePreviouslyCreatedZippedFile(context: Context) {
        context.applicationContext.cacheDir
            .listFiles()
            ?.filter { it.name.startsWith("logs_") }
            ?.filter { it.name.endsWith(".zip") }
            ?.forEach { it.delete() }
    }

    private suspend fun appendFiles(context: Context) {
        val cacheDir = context.applicationContext.cacheDir
        // The other file is placed first as the older history and the current file second, so
        // logs.txt reads in time order.
        val filePaths = getCurrentLogFile().let {
            listOf(
                File(cacheDir, it.other()),
                File(cacheDir, it)
            )
        }

        appendFiles(
            File(cacheDir, LOGS_FILE_PATH),
            filePaths
        )
    }

    /**
     * Unlike flushLogs, this falls back to file 1 without storing it.
     */
    private suspend fun getCurrentLogFile(): String =
        try {
            Preferences.logFilePathPreference.get()
        } catch (e: PreferenceEmptyException) {
            LOG_FILE_1_NAME
        }
}
