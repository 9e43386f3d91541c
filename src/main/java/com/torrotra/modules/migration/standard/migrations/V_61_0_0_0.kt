/*
 * A migration step whose only action is cancelling WorkManager work under the log-flush and
 * log-rotation tags, the same two tags the version 60 step cancels.
 */
package com.torrotra.modules.migration.standard.migrations

import androidx.work.WorkManager

import com.torrotra.modules.migration.SingleMigration

internal class V_61_0_0_0(
    private val workManager: WorkManager
) : SingleMigration {

    override suspend fun invoke() {
        cancelLogsWorkInWorkManager()
    }

    /**
     * Cancels all currently-running work in WorkManager with given tags.
     */
    private fun cancelLogsWorkInWorkManager() {
        // Each tag is cancelled separately, and the Operation that cancelAllWorkByTag returns is
        // not awaited.
        workManager.cancelAllWorkByTag(FLUSH_LOGS_TAG)
        workManager.cancelAllWorkByTag(ROTATE_LOG_FILES_TAG)
    }

    private companion object {
        private const val FLUSH_LOGS_TAG = "FLUSH_LOGS"
        private const val ROTATE_LOG_FILES_TAG = "ROTATE_LOG_FILES"
    }
}
