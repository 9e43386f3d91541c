/*
 * Refreshes the pod version as a daily WorkManager job; through AwaitResumeWorker, the work runs
 * in doWorkResumed, which calls the use case on the IO dispatcher. The companion builds the
 * periodic request with a one-day interval, linear one-minute backoff and a connected-network
 * constraint. It enqueues or cancels that request under a single unique work name, so both calls
 * address the same job.
 */
package com.torrotra.modules.pod.version.manager.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.RefreshPodVersionUseCase
import com.torrotra.modules.work.manager.worker.lifecycle.AwaitResumeWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class RefreshPodVersionWorkerPeriodic(
    context: Context,
    lifecycle: Lifecycle,
    workerParams: WorkerParameters,
    private val refreshPodVersionUseCase: RefreshPodVersionUseCase
) : AwaitResumeWorker(
    context = context,
    workerParameters = workerParams,
    lifecycle = lifecycle
) {

    /**
     * Errors are logged, then the run ends with retry so the configured backoff applies.
     */
    override suspend fun doWorkResumed(): Result = withContext(Dispatchers.io) {
        // runCatching turns any exception from the use case into a failed outcome, so the error is
        // logged and does not escape the worker.
        val outcome = runCatching {
            refreshPodVersionUseCase()
        }.onFailure { throwable -> Log.e(throwable, "Error while refreshing pod version.") }
        // Retrying runs the refresh again after the backoff delay rather than waiting for the next
        // daily period.
        if (outcome.isFailure) return@withContext Result.retry()

        Result.success()
    }

    companion object {
        /**
         * Shared by enqueue and cancel; if the two names differed, cancel would miss the scheduled
         * job.
         */
        private const val REFRESH_POD_VERSION_WORK_NAME = "REFRESH_POD_VERSION"
        /**
         * With LINEAR backoff the delay grows by this amount per attempt: about 1 minute before
         * the first retry, 2 before the second, 3 before the third.
         */
        private const val REFRESH_POD_VERSION_BACKOFF_DELAY_IN_MINUTES = 1L
        private const val REFRESH_POD_VERSION_REPEAT_INTERVAL_IN_DAYS = 1L

        /**
         * Built once on first use and reused by every request; CONNECTED lets the job run only
         * while a network is available.
         */
        private val NETWORK_CONNECTED_CONSTRAINTS by lazy {
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        }

        /**
         * Builds a fresh request on each call; when enqueue keeps an existing job, this new
         * request is discarded.
         */
        private fun buildRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequestBuilder<RefreshPodVersionWorkerPeriodic>(
                repeatInterval = REFRESH_POD_VERSION_REPEAT_INTERVAL_IN_DAYS,
                repeatIntervalTimeUnit = TimeUnit.DAYS
            )
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.LINEAR,
                    backoffDelay = REFRESH_POD_VERSION_BACKOFF_DELAY_IN_MINUTES,
                    timeUnit = TimeUnit.MINUTES
                )
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .build()
        }

        /**
         * Enqueue a worker to run every Day.
         * Any existing worker is kept and no new one is started.
         */
        fun enqueue(workManager: WorkManager): Operation {
            // Because of KEEP, calling this repeatedly is harmless, but a changed interval,
            // backoff or constraint takes effect only after cancel removes the existing job.
            return workManager.enqueueUniquePeriodicWork(
                REFRESH_POD_VERSION_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                buildRequest()
            )
        }

        /**
         * Cancel an existing pod version worker.
         *
         * @return [Operation]
         */
        fun cancel(
            workManager: WorkManager,
        ): Operation {
            // Cancels by name alone, so it stops the periodic job no matter which call enqueued
            // it; the returned Operation tracks the asynchronous cancellation.
            return workManager.cancelUniqueWork(REFRESH_POD_VERSION_WORK_NAME)
        }
    }
}
