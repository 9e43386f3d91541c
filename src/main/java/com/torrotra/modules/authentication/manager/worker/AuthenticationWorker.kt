/*
 * Checks authentication in the background, refreshes tokens, and after each success re-enqueues
 * itself with a delay, so the check repeats about once a minute. enqueue places one one-time
 * request under a fixed unique name, replacing any earlier one, requiring a network connection and
 * retrying with linear backoff. cancel removes that request by the same name. doWork first checks
 * the status: unauthorized signs the user out and ends the chain, and an error asks for a retry.
 * Otherwise it refreshes tokens and handles the three outcomes the same way.
 */
package com.torrotra.modules.authentication.manager.worker

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.CheckAuthenticationUseCase
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.RefreshTokensUseCase
import com.torrotra.modules.usecase.SignOutReason

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

/**
 * Worker responsible to periodically check the authentication status.
 */
class AuthenticationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val workManager: () -> WorkManager,
    private val checkAuthenticationUseCase: CheckAuthenticationUseCase,
    private val refreshTokensUseCase: RefreshTokensUseCase,
    private val initiateSignOutUseCase: InitiateSignOutUseCase,
) : CoroutineWorker(context, workerParameters) {

    companion object {
        private const val AUTHENTICATION_WORK_NAME: String =
            "AUTHENTICATION"

        /**
         * This is not a periodic interval; it is the initial delay given to the next one-time
         * request.
         */
        private const val AUTHENTICATION_WORK_REPEAT_INTERVAL_IN_SECONDS: Long = 60

        fun enqueue(workManager: WorkManager, withDelay: Boolean = false) {
            // REPLACE drops any earlier request under this name, so checks do not pile up. On
            // Result.retry() the linear backoff waits 30 s times the attempt count, so 30 s, then
            // 60 s, then 90 s.
            workManager.enqueueUniqueWork(
                AUTHENTICATION_WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(AuthenticationWorker::class.java)
                    .apply {
                        // doWork passes true after a success to space checks 60 seconds apart. The
                        // default starts as soon as the network constraint is met.
                        if (withDelay) {
                            Log.i("Enqueuing work $AUTHENTICATION_WORK_NAME with a $AUTHENTICATION_WORK_REPEAT_INTERVAL_IN_SECONDS seconds delay")
                            setInitialDelay(
                                AUTHENTICATION_WORK_REPEAT_INTERVAL_IN_SECONDS,
                                TimeUnit.SECONDS
                            )
                        } else {
                            Log.i("Enqueuing work $AUTHENTICATION_WORK_NAME")
                        }
                    }
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30000, TimeUnit.MILLISECONDS)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            )
        }

        fun cancel(workManager: WorkManager) {
            Log.i("Cancelling work $AUTHENTICATION_WORK_NAME")
            workManager.cancelUniqueWork(AUTHENTICATION_WORK_NAME)
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        try {
            Log.i("Checking authentication")
            val checkAuthenticationResult = checkAuthenticationUseCase()

            // If the status is neither UNAUTHORIZED nor an error, the flow goes on to the token
            // refresh.
            if (checkAuthenticationResult.status.optionalValue == Authentication.Status.UNAUTHORIZED) {
                Log.e("Authentication check unauthorized, logging out")
                initiateSignOutUseCase(SignOutReason.CHECK_AUTHENTICATION_UNAUTHORIZED)
                // failure() gets no backoff retry and enqueues no next run, so checking stops
                // until it is scheduled again.
                return@withContext Result.failure()
            }

            if (checkAuthenticationResult.status.optionalError != null) {
                Log.w("Authentication check failed, retrying")
                return@withContext Result.retry()
            }

            Log.i("Refreshing token")
            val refreshTokenResult = refreshTokensUseCase()
            when (refreshTokenResult) {
                RefreshTokenResult.UNAUTHORIZED -> {
                    Log.e("Token refresh unauthorized, logging out")
                    initiateSignOutUseCase(SignOutReason.REFRESH_TOKEN_UNAUTHORIZED)
                    return@withContext Result.failure()
                }
                RefreshTokenResult.FAILURE -> {
                    Log.w("Token refresh failed, retrying")
                    return@withContext Result.retry()
                }
                else -> {
                    Log.i("Authenticated")
                    enqueue(workManager(), true)
                    return@withContext Result.success()
                }
            }
        } catch (exception: Throwable) {
            Log.e(exception, "Error while checking authentication")
            // Rethrowing after logging makes WorkManager record the run as failed, so no next
            // check is enqueued.
            throw exception
        }
    }
}
