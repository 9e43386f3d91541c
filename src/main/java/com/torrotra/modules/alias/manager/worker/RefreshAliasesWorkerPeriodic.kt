/*
 * Runs the alias refresh in the background and schedules it with WorkManager under two unique
 * names, one periodic and one one-time. Both requests target this worker class and require a
 * connected network. Each run ends in doWorkResumed, which refreshes aliases and then initializes
 * the UI name cache on the IO dispatcher. The companion object builds the requests and enqueues or
 * cancels them by name.
 */
package com.torrotra.modules.alias.manager.worker

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.InitializeUiNameCacheUseCase
import com.torrotra.modules.usecase.RefreshAliasesUseCase
import com.torrotra.modules.work.manager.worker.lifecycle.AwaitResumeWorker

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

/**
 * The extra constructor parameters mean WorkManager's default reflective factory cannot build this
 * class, so a custom factory must supply them.
 */
internal class RefreshAliasesWorkerPeriodic(
        context: Context,
        lifecycle: Lifecycle,
        workerParams: WorkerParameters,
        private val refreshAliasesUseCase: RefreshAliasesUseCase,
        private val initializeUiNameCacheUseCase: InitializeUiNameCacheUseCase,
) : AwaitResumeWorker(context, workerParams, lifecycle) {

    override suspend fun doWorkResumed(): ListenableWorker.Result {
        return withContext(Dispatchers.io) {
            try {
                refreshAliasesUseCase.invoke()
                // Runs only after the alias refresh returns normally, so a refresh that throws
                // leaves the cache step unrun.
                initializeUiNameCacheUseCase.invoke()
                ListenableWorker.Result.success()
            } catch (throwable: Throwable) {
                Log.e(throwable, "Error while refreshing aliases.")
                throw throwable
            }
        }
    }

    companion object {

        private const val REFRESH_ALIASES_WORK_NAME = "REFRESH_ALIASES"
        /**
         * Fifteen minutes is WorkManager's minimum periodic interval, and shorter values are
         * raised to it.
         */
        private const val REFRESH_ALIASES_REPEAT_INTERVAL_IN_MINUTES = 15L
        /**
         * With LINEAR backoff, each retry waits this delay times the attempt count, for example 1,
         * 2, then 3 minutes.
         */
        private const val REFRESH_ALIASES_BACKOFF_DELAY_IN_MINUTES = 1L

        /**
         * Shared by both requests and built once on first use.
         */
        private val NETWORK_CONNECTED_CONSTRAINTS by lazy {
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        }

        private fun buildRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequest.Builder(
                RefreshAliasesWorkerPeriodic::class.java,
                REFRESH_ALIASES_REPEAT_INTERVAL_IN_MINUTES,
                TimeUnit.MINUTES
            )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    REFRESH_ALIASES_BACKOFF_DELAY_IN_MINUTES,
                    TimeUnit.MINUTES
                )
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .build()
        }

        /**
         * KEEP leaves an already scheduled periodic chain in place, so repeated calls do not reset
         * its timing.
         */
        fun enqueue(workManager: WorkManager): Operation =
            workManager.enqueueUniquePeriodicWork(
                REFRESH_ALIASES_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                buildRequest()
            )

        fun cancel(workManager: WorkManager): Operation =
            workManager.cancelUniqueWork(REFRESH_ALIASES_WORK_NAME)

        /**
         * A separate name keeps enqueueing or cancelling the one-time run from touching the
         * periodic chain.
         */
        private const val REFRESH_ALIASES_NOW_WORK_NAME = "REFRESH_ALIASES_NOW"

        private fun buildInstantaneousRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(RefreshAliasesWorkerPeriodic::class.java)
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .build()
        }

        /**
         * KEEP makes this call a no-op while an earlier one-time run under the same name is still
         * pending or running.
         */
        fun enqueueInstantaneous(workManager: WorkManager): Operation =
            workManager.enqueueUniqueWork(
                REFRESH_ALIASES_NOW_WORK_NAME,
                ExistingWorkPolicy.KEEP,
                buildInstantaneousRequest()
            )

        fun cancelInstantaneous(workManager: WorkManager): Operation =
            workManager.cancelUniqueWork(REFRESH_ALIASES_NOW_WORK_NAME)
    }
}
