/*
 * Runs log-file rotation as a periodic WorkManager job. The companion's enqueue schedules the
 * worker under one unique name, and cancel removes it by that same name. Each run calls the
 * rotation use case on the IO dispatcher and maps every use-case outcome to a success result. A
 * thrown error is logged and then rethrown, so WorkManager rather than this class decides how the
 * failed run is handled.
 */
package com.torrotra.modules.logging.log.rotation.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.RotateLogFilesUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class RotateLogFilesWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val rotateLogFilesUseCase: RotateLogFilesUseCase
) : CoroutineWorker(context, workerParams) {
    /**
     * Switching to Dispatchers.io keeps the file work of the rotation off the worker's default
     * dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        try {
            rotateLogFilesUseCase().toResult()
        } catch (ex: Throwable) {
            // Rethrowing after logging keeps the failure visible to WorkManager instead of turning
            // it into a result here.
            Log.e(ex, "Error while rotating log files.")
            throw ex
        }
    }

    companion object {
        private const val ROTATE_LOG_FILES_REPEAT_INTERVAL_IN_MINUTES = 15L
        private const val ROTATE_LOG_FILES_FLEX_TIME_INTERVAL_IN_MINUTES = 15L
        /**
         * With the 15-minute interval this gives 16 minutes, so a run's result is still kept when
         * the next run is due.
         */
        private const val ROTATE_LOG_FILES_KEEP_RESULT_DURATION_IN_MINUTES = ROTATE_LOG_FILES_REPEAT_INTERVAL_IN_MINUTES + 1
        private const val ROTATE_LOG_FILES_BACKOFF_DELAY_IN_MINUTES = 1L
        private const val ROTATE_LOG_FILES_WORK_NAME = "ROTATE_LOG_FILES"

        /**
         * REPLACE means calling this again swaps out any schedule already stored under the same
         * unique name.
         */
        internal fun enqueue(workManager: WorkManager) =
            workManager.enqueueUniquePeriodicWork(
                ROTATE_LOG_FILES_WORK_NAME,
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequestBuilder<RotateLogFilesWorker>(
                    ROTATE_LOG_FILES_REPEAT_INTERVAL_IN_MINUTES,
                    TimeUnit.MINUTES,
                    ROTATE_LOG_FILES_FLEX_TIME_INTERVAL_IN_MINUTES,
                    TimeUnit.MINUTES
                ).apply {
                    // With linear backoff and a 1-minute base, a retried run waits 1, then 2, then
                    // 3 minutes, and so on.
                    setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        ROTATE_LOG_FILES_BACKOFF_DELAY_IN_MINUTES,
                        TimeUnit.MINUTES
                    )
                    keepResultsForAtLeast(ROTATE_LOG_FILES_KEEP_RESULT_DURATION_IN_MINUTES, TimeUnit.MINUTES)
                }.build()
            )

        internal fun cancel(workManager: WorkManager) = workManager.cancelUniqueWork(ROTATE_LOG_FILES_WORK_NAME)

        private fun RotateLogFilesResult.toResult(): ListenableWorker.Result =
            when (this) {
                // Because the when has no else branch, adding a new enum value will not compile
                // until it is mapped here.
                RotateLogFilesResult.LOG_FILES_ROTATED,
                RotateLogFilesResult.LOG_FILE_PATH_NO_SET,
                RotateLogFilesResult.NO_LOG_FILES_ROTATION_NEEDED -> ListenableWorker.Result.success()
            }
    }
}
