/*
 * Runs FlushLogsUseCase on the IO dispatcher as one-time work and, unless stopped, re-enqueues
 * itself with a 30-second delay, forming a self-rescheduling chain under one unique name. enqueue
 * uses REPLACE, so a pending request under that name is swapped for the new one. Failures are
 * logged and still reported as success; only cancellation propagates.
 */
package com.torrotra.modules.logging.log.rotation.worker

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.FlushLogsUseCase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

internal class FlushLogsWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val workManager: () -> WorkManager,
    private val flushLogsUseCase: FlushLogsUseCase
) : CoroutineWorker(
        context,
        workerParams
) {
    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        try {
            flushLogsUseCase()
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed as an ordinary error.
            throw cancellation
        } catch (throwable: Throwable) {
            // Other failures are only logged; success is still returned, so the chain continues
            // through the finally block rather than through a WorkManager retry.
            Log.e(throwable, "Error while flushing logs.")
        } finally {
            // Schedule the next flush, whatever the outcome of this one, unless this work was stopped.
            if (!isStopped) {
                // The next run starts 30 seconds later, set by
                // FLUSH_LOGS_INITIAL_DELAY_IN_SECONDS.
                enqueue(workManager(), withInitialDelay = true)
            }
        }

        return@withContext Result.success()
    }

    companion object {
        private const val FLUSH_LOGS_WORK_NAME = "FLUSH_LOGS"
        private const val FLUSH_LOGS_REPEAT_INTERVAL_IN_SECONDS: Long = 30
        private const val FLUSH_LOGS_INITIAL_DELAY_IN_SECONDS: Long = 30

        internal fun enqueue(workManager: WorkManager, withInitialDelay: Boolean = false): Operation {
            val workRequest = OneTimeWorkRequestBuilder<FlushLogsWorker>()
                    .run {
                        if (withInitialDelay) {
                            setInitialDelay(FLUSH_LOGS_INITIAL_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                        } else this
                    }
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                            FLUSH_LOGS_REPEAT_INTERVAL_IN_SECONDS, TimeUnit.SECONDS
                    )
                    .build()

            return workManager.enqueueUniqueWork(
                FLUSH_LOGS_WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }

        /**
         * This also ends the chain, because a stopped worker skips the re-enqueue in doWork.
         */
        internal fun cancel(workManager: WorkManager): Operation {
            return workManager.cancelUniqueWork(
                FLUSH_LOGS_WORK_NAME
            )
        }
    }
}
