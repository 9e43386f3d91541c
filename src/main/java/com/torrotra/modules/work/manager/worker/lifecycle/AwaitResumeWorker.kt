package com.torrotra.modules.work.manager.worker.lifecycle

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Default [AwaitResumeWorker] implementation that waits for ON_RESUME lifecycle event execution
 * before actually doing the job.
 *
 * You can override [doWorkResumed] function to actually do some work, because
 * [AwaitResumeWorker.doWork] isn't open to override.
 *
 * In order to be able to provide the [lifecycle] dependency to worker, use
 * [CustomWorkerFactory].
 */
open class AwaitResumeWorker(
    context: Context,
    workerParameters: WorkerParameters,
    internal val lifecycle: Lifecycle
) : CoroutineWorker(context, workerParameters) {

    /**
     * Final so subclasses cannot skip waiting for ON_RESUME. doWorkResumed runs only after the
     * continuation resumes.
     */
    final override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        var observer: DefaultLifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.logCancellation()
                // Observers must be added on the main thread. If the lifecycle is already resumed,
                // onResume is delivered at once, so the wait ends without a new resume.
                launch(Dispatchers.main) {
                    val resumeObserver = object : DefaultLifecycleObserver {
                        @MainThread
                        override fun onResume(owner: LifecycleOwner) {
                            // Removed before resuming, because a second onResume would resume the
                            // continuation twice and throw.
                            lifecycle.removeObserver(this)
                            continuation.resume(Unit)
                        }
                    }
                    observer = resumeObserver
                    lifecycle.addObserver(resumeObserver)
                }
            }
        } catch (e: CancellationException) {
            withContext(NonCancellable + Dispatchers.main) {
                observer?.let { lifecycle.removeObserver(it) }
            }
            throw e
        }
        doWorkResumed()
    }

    /**
     * Override this function to do actual logic.
     * Note that this method won't be called until [lifecycle] reaches the resumed state.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    open suspend fun doWorkResumed(): Result = Result.success()

    companion object {
        fun buildRequest(): OneTimeWorkRequest {
            // Linear backoff grows by 30 s per attempt: 30 s, 60 s, 90 s.
            return OneTimeWorkRequestBuilder<AwaitResumeWorker>()
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    30 * DateUtils.SECOND_IN_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .build()
        }

        private fun CancellableContinuation<*>.logCancellation() {
            // cause is null when cancelled without an exception, so a placeholder is logged
            // instead.
            invokeOnCancellation { cause ->
                Log.w(
                    cause ?: CancellationException("AwaitResumeWorker coroutine was canceled."),
                    "AwaitResumeWorker coroutine was canceled."
                )
            }
        }
    }
}
