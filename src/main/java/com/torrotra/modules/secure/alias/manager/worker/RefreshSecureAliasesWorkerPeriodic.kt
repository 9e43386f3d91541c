/*
 * Runs the secure alias refresh as WorkManager work in two forms that share one worker class: a
 * one-time request and a periodic request every 15 minutes, each under its own unique name and
 * each needing a connected network. A run first refreshes the secure aliases and then initializes
 * the UI name cache. The companion's enqueue and cancel pairs reach work only through those unique
 * names, so repeated scheduling with KEEP leaves work that is already queued untouched.
 */
package com.torrotra.modules.secure.alias.manager.worker

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.InitializeUiNameCacheUseCase
import com.torrotra.modules.usecase.RefreshSecureAliasesUseCase
import com.torrotra.modules.work.manager.worker.lifecycle.AwaitResumeWorker

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

/**
 * Worker that periodically refreshes secure aliases and the UI name cache
 */
@SuppressWarnings("unused") // instantiated through WorkerFactoryProducer
internal class RefreshSecureAliasesWorkerPeriodic(
    context: Context,
    lifecycle: Lifecycle,
    workerParams: WorkerParameters,
    private val refreshSecureAliasesUseCase: RefreshSecureAliasesUseCase,
    private val initializeUiNameCacheUseCase: InitializeUiNameCacheUseCase,
) : AwaitResumeWorker(context, workerParams, lifecycle) {

    /**
     * Runs both use cases on the IO dispatcher in order, so if the alias refresh throws, the cache
     * initialization is skipped.
     */
    override suspend fun doWorkResumed(): Result = withContext(Dispatchers.io) {
        @Suppress("TooGenericExceptionCaught")
        try {
            refreshSecureAliasesUseCase()
            initializeUiNameCacheUseCase()

            Result.success()
        } catch (throwable: Throwable) {
            Log.e(throwable, "Error while refreshing secure aliases.")
            // The error is logged and rethrown rather than turned into Result.failure or
            // Result.retry, so the base class and WorkManager decide how the run ends.
            throw throwable
        }
    }

    companion object {

        /**
         * With LINEAR backoff, successive retries wait 1, 2, 3 minutes and so on, growing by this
         * base each attempt.
         */
        private const val REFRESH_SECURE_ALIASES_BACKOFF_DELAY_IN_MINUTES: Long = 1
        /**
         * Fifteen minutes is the shortest repeat interval WorkManager allows for periodic work.
         */
        private const val REFRESH_SECURE_ALIASES_REPEAT_INTERVAL_IN_MINUTES: Long = 15
        /**
         * The two names keep periodic and one-time work apart, so enqueuing or cancelling one
         * leaves the other alone.
         */
        private const val REFRESH_SECURE_ALIASES_WORK_NAME = "REFRESH_SECURE_ALIASES"
        private const val REFRESH_SECURE_ALIASES_NOW_WORK_NAME = "REFRESH_SECURE_ALIASES_NOW"

        /**
         * Created on first use and shared by both request builders.
         */
        private val NETWORK_CONNECTED_CONSTRAINTS: Constraints by lazy {
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }

        private fun buildRequest(): PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<RefreshSecureAliasesWorkerPeriodic>(
                REFRESH_SECURE_ALIASES_REPEAT_INTERVAL_IN_MINUTES,
                TimeUnit.MINUTES,
            )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    REFRESH_SECURE_ALIASES_BACKOFF_DELAY_IN_MINUTES,
                    TimeUnit.MINUTES,
                )
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .build()

        /**
         * KEEP leaves existing periodic work under this name in place, so calling this again does
         * not restart its schedule.
         */
        fun enqueue(workManager: WorkManager): Operation =
            workManager.enqueueUniquePeriodicWork(
                REFRESH_SECURE_ALIASES_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                buildRequest(),
            )

        /**
         * Cancels pending or running periodic work by name; the returned Operation reports when
         * the cancellation has been applied.
         */
        fun cancel(workManager: WorkManager): Operation =
            workManager.cancelUniqueWork(REFRESH_SECURE_ALIASES_WORK_NAME)

        private fun buildInstantaneousRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<RefreshSecureAliasesWorkerPeriodic>()
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .build()

        /**
         * KEEP drops this request while a run under this name is still pending or running; once
         * that run has finished, a new call enqueues a fresh run.
         */
        fun enqueueInstantaneous(workManager: WorkManager): Operation =
                workManager.enqueueUniqueWork(
                        REFRESH_SECURE_ALIASES_NOW_WORK_NAME,
                        ExistingWorkPolicy.KEEP,
                        buildInstantaneousRequest(),
                )

        fun cancelInstantaneous(workManager: WorkManager): Operation =
                workManager.cancelUniqueWork(REFRESH_SECURE_ALIASES_NOW_WORK_NAME)
    }
}
