/*
 * Signs the user out of a key manager as background work. buildRequest puts three encrypted
 * strings and a reason name into the work input. doWork later reads the strings back through
 * getDecryptedStringSafely under one secure key and maps the reason name to a SignOutReason. It
 * calls KeyManagerSignOutUseCase only when all three strings come back non-null. The companion's
 * key constants are what tie the writing side to the reading side.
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
import com.torrotra.modules.usecase.KeyManagerSignOutUseCase
import com.torrotra.modules.usecase.SignOutReason
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class KeyManagerSignOutWorker(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val keyManagerSignOutUseCase: KeyManagerSignOutUseCase
) : BaseSignOutWorker(context, workerParameters) {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork() =
        withContext(Dispatchers.io) {
            try {
                // All three values are read inside one useSecureKey block with the same key. They
                // come out as a Triple so they can be destructured outside the block.
                val (keyManagerBaseUrl, keyManagerSessionKey, keyManagerAntiCsrfToken) =
                    SharedPreferencesEncrypted.useSecureKey(
                        "SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY"
                    ) { secureKey ->
                        val keyManagerBaseUrl = getDecryptedStringSafely(KEY_MANAGER_BASE_URL, secureKey)
                        val keyManagerSessionKey = getDecryptedStringSafely(KEY_MANAGER_SESSION_KEY, secureKey)
                        val keyManagerAntiCsrfToken = getDecryptedStringSafely(KEY_MANAGER_ANTI_CSRF_TOKEN, secureKey)
                        Triple(keyManagerBaseUrl, keyManagerSessionKey, keyManagerAntiCsrfToken)
                    }

                // Compares the stored name with every enum constant. A missing input string, or a
                // name with no match such as "FOO", falls back to UNKNOWN.
                val reason = SignOutReason.values().firstOrNull {
                    it.name == workerParameters.inputData.getString(SIGN_OUT_REASON)
                } ?: SignOutReason.UNKNOWN

                // If any value is null the use case is skipped, yet the work still reports
                // success.
                if (
                    keyManagerBaseUrl != null &&
                    keyManagerSessionKey != null &&
                    keyManagerAntiCsrfToken != null
                ) {
                    keyManagerSignOutUseCase(
                        keyManagerBaseUrl = keyManagerBaseUrl,
                        keyManagerSessionKey = keyManagerSessionKey,
                        keyManagerAntiCsrfToken = keyManagerAntiCsrfToken,
                        signOutReason = reason
                    )
                }

                Result.success()
            } catch (e: Throwable) {
                // Logs and then rethrows, so the exception still leaves doWork instead of being
                // turned into a Result.
                Log.e(e, "Error while key manager sign out")
                throw e
            }
        }

    companion object {
        private const val KEY_MANAGER_BASE_URL = "KEY_MANAGER_BASE_URL"
        private const val KEY_MANAGER_SESSION_KEY = "KEY_MANAGER_SESSION_KEY"
        private const val KEY_MANAGER_ANTI_CSRF_TOKEN = "KEY_MANAGER_ANTI_CSRF_TOKEN"
        private const val SIGN_OUT_REASON = "SIGN_OUT_REASON"

        /**
         * The three strings are stored exactly as passed, and doWork reads them back under the
         * same key names. Linear backoff with a 30000 ms base makes each retry wait 30 s longer
         * than the last: 30 s, 60 s, 90 s.
         */
        internal fun buildRequest(
            encryptedKeyManagerBaseUrl: String,
            encryptedKeyManagerSessionKey: String,
            encryptedKeyManagerAntiCsrfToken: String,
            signOutReason: SignOutReason
        ): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<KeyManagerSignOutWorker>()
                .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
                .setInputData(
                    Data.Builder()
                        .putString(KEY_MANAGER_BASE_URL, encryptedKeyManagerBaseUrl)
                        .putString(KEY_MANAGER_SESSION_KEY, encryptedKeyManagerSessionKey)
                        .putString(KEY_MANAGER_ANTI_CSRF_TOKEN, encryptedKeyManagerAntiCsrfToken)
                        .putString(SIGN_OUT_REASON, signOutReason.name)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    30000L,
                    TimeUnit.MILLISECONDS
                )
                .build()
    }
}
