/*
 * Sign-out background work that reads five encrypted strings from its work input, decrypts them
 * with one secure key, and passes them to the PubNub channel removal use case. buildRequest writes
 * the input Data under the companion key names, and doWork reads it back under the same names. If
 * any value is missing, the job ends as a success without removing anything. Any thrown error
 * instead ends in a retry under linear backoff.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.usecase.RemovePubNubChannelUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class RemovePubNubChannelWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val removePubNubChannelUseCase: RemovePubNubChannelUseCase
) : BaseSignOutWorker(context, workerParameters) {
    /**
     * Runs on the IO dispatcher. The try covers both the decryption and the use case call, so a
     * failure in either one leads to a retry.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.io) {
        try {
            // All five lookups share the key bytes supplied inside the useSecureKey block. They
            // come back together as a Quintuple, which is destructured in declaration order.
            val (
                podBaseUrl,
                podSessionKey,
                podAntiCsrfToken,
                realTimeNotificationDeviceId,
                firebaseCloudMessagingToken
            ) = SharedPreferencesEncrypted.useSecureKey("SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY") { key: ByteArray ->
                Quintuple(
                    getDecryptedStringSafely(POD_BASE_URL, key),
                    getDecryptedStringSafely(POD_SESSION_KEY, key),
                    getDecryptedStringSafely(POD_ANTI_CSRF_TOKEN, key),
                    getDecryptedStringSafely(REAL_TIME_NOTIFICATION_DEVICE_ID, key),
                    getDecryptedStringSafely(FIREBASE_CLOUD_MESSAGING_TOKEN, key)
                )
            }
            // One null among the five skips the call entirely, so the use case never receives a
            // partial set.
            if (podBaseUrl != null &&
                podSessionKey != null &&
                podAntiCsrfToken != null &&
                realTimeNotificationDeviceId != null &&
                firebaseCloudMessagingToken != null
            ) {
                removePubNubChannelUseCase(
                    podBaseUrl,
                    podSessionKey,
                    podAntiCsrfToken,
                    realTimeNotificationDeviceId,
                    firebaseCloudMessagingToken,
                )
            }

            // Also reached when values were missing, so that case is reported as done and is not
            // retried.
            return@withContext Result.success()
        } catch (e: Throwable) {
            Log.e(e, "Error while removing PubNub channel")
            // Logged here, then reported as a retry so the configured backoff applies rather
            // than the work failing permanently.
            return@withContext Result.retry()
        }
    }

    companion object {
        /**
         * Each constant serves both as the Data key written in buildRequest and as the name read
         * back in doWork.
         */
        private const val POD_BASE_URL = "POD_BASE_URL"
        private const val POD_SESSION_KEY = "POD_SESSION_KEY"
        private const val POD_ANTI_CSRF_TOKEN = "POD_ANTI_CSRF_TOKEN"
        private const val REAL_TIME_NOTIFICATION_DEVICE_ID = "REAL_TIME_NOTIFICATION_DEVICE_ID"
        private const val FIREBASE_CLOUD_MESSAGING_TOKEN = "FIREBASE_CLOUD_MESSAGING_TOKEN"


        /**
         * Callers pass values that are already encrypted, and they are stored as given. With
         * LINEAR backoff the wait grows by 30000 ms per attempt: about 30 s before the first
         * retry, 60 s before the second, and so on.
         */
        fun buildRequest(
            encryptedPodBaseUrl: String,
            encryptedPodSessionKey: String,
            encryptedPodAntiCsrfToken: String,
            encryptedRealTimeNotificationDeviceId: String,
            encryptedFirebaseCloudMessagingToken: String,
        ) = OneTimeWorkRequestBuilder<RemovePubNubChannelWorker>()
            .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
            .setInputData(
                Data.Builder()
                    .putString(POD_BASE_URL, encryptedPodBaseUrl)
                    .putString(POD_SESSION_KEY, encryptedPodSessionKey)
                    .putString(POD_ANTI_CSRF_TOKEN, encryptedPodAntiCsrfToken)
                    .putString(REAL_TIME_NOTIFICATION_DEVICE_ID, encryptedRealTimeNotificationDeviceId)
                    .putString(FIREBASE_CLOUD_MESSAGING_TOKEN, encryptedFirebaseCloudMessagingToken)
                    .build(),
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
            .build()
    }
}
