/*
 * Gives sign-out workers shared plumbing: reading encrypted string inputs back from the worker's
 * input data and building one-time requests for them. Each request carries the caller's input
 * data, runs only on a connected network and backs off linearly on retry.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.logging.Log
import java.util.concurrent.TimeUnit

abstract class BaseSignOutWorker(
    context: Context,
    private val workerParameters: WorkerParameters
)
    : CoroutineWorker(context, workerParameters)
{
    // A value that fails to decrypt is logged as such and then also reported as missing.
    suspend fun getDecryptedStringSafely(valueKey: String, decryptionKey: ByteArray): String? =
        workerParameters.inputData.getString(valueKey)
            ?.let {
                // The call runs with Bombe as its receiver, and a null result from decryptSafely
                // falls through to the warning here.
                with(Bombe) { it.decryptSafely(decryptionKey) } ?: run {
                    Log.w("Unable to decrypt parameter $valueKey")
                    null
                }
            }
            ?: run {
                Log.w("Missing parameter $valueKey")
                null
            }

    companion object {
        /**
         * This single instance is built on first use and shared by every request from
         * buildRequest.
         */
        internal val NETWORK_CONNECTED_CONSTRAINTS by lazy {
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }

        /**
         * T is reified so its class can be passed to the builder, and the lambda fills a fresh
         * Data.Builder and returns it. Backoff applies only when the worker asks for a retry, and
         * with a linear policy each wait grows by 30 s per attempt, giving 30 s, then 60 s, then
         * 90 s.
         */
        internal inline fun <reified T : ListenableWorker> buildRequest(dataBuilderApplier: Data.Builder.() -> Data.Builder): OneTimeWorkRequest = OneTimeWorkRequest.Builder(T::class.java)
            .setConstraints(NETWORK_CONNECTED_CONSTRAINTS)
            .setInputData(Data.Builder().dataBuilderApplier().build())
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 30_000L,
                timeUnit = TimeUnit.MILLISECONDS
            )
            .build()
    }
}
