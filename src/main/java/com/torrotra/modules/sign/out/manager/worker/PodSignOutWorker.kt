/*
 * Runs pod sign-out as background work: the request built here carries the user's pod base URL,
 * session key and anti-CSRF token still encrypted, plus the sign-out reason's name. When the work
 * runs, the three values are decrypted with the sign-out encryption key and passed, with the
 * reason, to the pod sign-out use case. The request and the worker read and write the same input
 * keys, so both sides must change together.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.usecase.PodSignOutUseCase
import com.torrotra.modules.usecase.SignOutReason
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Initiates pod sign out. When the worker starts, encrypted pod-data for the user
 * is decrypted and used to call pod sign out api.
 */
internal class PodSignOutWorker(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val podSignOutUseCase: PodSignOutUseCase
) : BaseSignOutWorker(context, workerParameters) {

    /**
     * Runs on the IO dispatcher. Any throwable is logged and then rethrown, not turned into a
     * Result here.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        try {
            // The three decrypted values are nullable, and each one is decrypted on its own.
            val (podBaseUrl, podSessionKey, podAntiCsrfToken) =
                SharedPreferencesEncrypted.useSecureKey("SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY") {
                    Triple(
                        getDecryptedStringSafely(POD_BASE_URL, it),
                        getDecryptedStringSafely(POD_SESSION_KEY, it),
                        getDecryptedStringSafely(POD_ANTI_CSRF_TOKEN, it),
                    )
                }
            // If the reason string is missing or matches no enum name, the reason falls back to
            // UNKNOWN. For example, a null input gives UNKNOWN.
            val signOutReasonStr = workerParameters.inputData.getString(SIGN_OUT_REASON)
            val signOutReason =
                SignOutReason.values().firstOrNull { it.name == signOutReasonStr } ?: SignOutReason.UNKNOWN

            // If any of the three values is null, the API call is skipped, yet the work still
            // reports success.
            if (podBaseUrl != null && podSessionKey != null && podAntiCsrfToken != null) {
                podSignOutUseCase.invoke(
                    podBaseUrl,
                    podSessionKey,
                    podAntiCsrfToken,
                    signOutReason
                )
            }

            Result.success()
        } catch (e: Throwable) {
            Log.e(e, "Error while pod sign out")
            throw e
        }
    }

    /**
     * These keys link the input written by buildRequest to the values read in doWork.
     */
    companion object {
        private const val POD_BASE_URL = "POD_BASE_URL"
        private const val POD_SESSION_KEY = "POD_SESSION_KEY"
        private const val POD_ANTI_CSRF_TOKEN = "POD_ANTI_CSRF_TOKEN"
        private const val SIGN_OUT_REASON = "SIGN_OUT_REASON"

        /**
         * Constructs the worker request to execute the [PodSignOutWorker].
         *
         * @param encryptedPodBaseUrl Encrypted pod-base-url of signing out user.
         * @param encryptedPodSessionKey Encrypted pod-session-key of signing out user.
         * @param encryptedPodAntiCsrfToken Encrypted pod-anti-csrf-token of signing out user.
         * @param signOutReason Predefined reason for triggering sign out.
         */
        internal fun buildRequest(
            encryptedPodBaseUrl: String,
            encryptedPodSessionKey: String,
            encryptedPodAntiCsrfToken: String,
            signOutReason: SignOutReason,
        ): OneTimeWorkRequest {
            // The work runs only with a network connection. Linear backoff adds 30 seconds per
            // retry, so waits are 30 s, 60 s, 90 s and so on.
            return OneTimeWorkRequestBuilder<PodSignOutWorker>()
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .setInputData(
                    Data.Builder()
                        .putString(POD_BASE_URL, encryptedPodBaseUrl)
                        .putString(POD_SESSION_KEY, encryptedPodSessionKey)
                        .putString(POD_ANTI_CSRF_TOKEN, encryptedPodAntiCsrfToken)
                        .putString(SIGN_OUT_REASON, signOutReason.name)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
