/*
 * Signs the user out by queuing background server sign-out work and then clearing local session
 * state. signOut reads a key through SharedPreferencesEncrypted.useSecureKey and hands it to
 * signOutPod and then signOutKeyManager. Each of those encrypts its credentials with the
 * companion's encryptSafely and enqueues its own uniquely named WorkManager chain. Either one
 * returns without queuing anything when a required value is missing or encrypts to null. Server
 * and local steps sit in separate try blocks, so the local sign-out use case and SignOutListener
 * still run when queuing fails.
 */
package com.torrotra.modules.sign.out.manager

import android.annotation.SuppressLint
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.logging.Log
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducer
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.sign.out.listener.SignOutListener
import com.torrotra.modules.sign.out.manager.worker.KeyManagerSignOutWorker
import com.torrotra.modules.sign.out.manager.worker.PodSignOutWorker
import com.torrotra.modules.sign.out.manager.worker.RemovePubNubChannelWorker
import com.torrotra.modules.usecase.LocalSignOutUseCase
import com.torrotra.modules.usecase.SignOutReason
import com.torrotra.modules.work.manager.worker.lifecycle.AwaitResumeWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class SignOutManagerImpl(
    private val workManager: WorkManager,
    private val podInformationProvider: PodInformationProvider,
    private val keyManagerInformationProvider: KeyManagerInformationProvider,
    private val podAuthenticationProvider: PodAuthenticationProvider,
    private val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider,
    private val firebaseAuthenticationProvider: FirebaseAuthenticationProvider,
    private val localSignOutUseCase: LocalSignOutUseCase,
) : SignOutManager {

    /**
     * Returns only after the launched child finishes, because coroutineScope waits for its
     * children.
     */
    override suspend fun signOut(clearBiometricAuthentication: Boolean, signOutReason: SignOutReason) {
        // Launch the sign-out as a child coroutine whose errors are only logged
        coroutineScope {
            launch(
                CoroutineExceptionHandler { _, throwable ->
                    Log.e(throwable, "Error while executing executing sign-out.")
                }
            ) {
                // If signOutPod throws, signOutKeyManager is skipped, but the local sign-out below
                // still runs.
                try {
                // Grab the work manager data encryption key
                SharedPreferencesEncrypted.useSecureKey(
                    sharedPreferenceKey = SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY_SHARED_PREFERENCE
                ) { workManagerDataEncryptionKey ->
                    // Sign out pod
                    signOutPod(
                        encryptionKey = workManagerDataEncryptionKey,
                        signOutReason = signOutReason
                    )

                    // Sign out key manager
                    signOutKeyManager(
                        encryptionKey = workManagerDataEncryptionKey,
                        signOutReason = signOutReason
                    )
                }
                } catch (e: CancellationException) {
                    // Rethrowing keeps cancellation propagating to the parent scope instead of
                    // being logged and swallowed as an ordinary error.
                    throw e
                } catch (e: Exception) {
                    Log.e(e, "Error while executing executing sign-out.")
                }

                // Local sign out
                try {
                // Runs after the server work is only enqueued, not completed, so local state is
                // cleared without waiting on the network.
                localSignOutUseCase(clearBiometricAuthentication, signOutReason)

                // Listeners are notified only if the local use case did not throw.
                SignOutListener.onSignOut()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(e, "Error while executing executing sign-out.")
                }
            }
        }
    }

    /**
     * Suppresses the lint check for WorkContinuations that are never enqueued, since enqueue here
     * is reached only after the let block.
     */
    @SuppressLint("EnqueueWork")
    private suspend fun signOutPod(
        encryptionKey: ByteArray,
        signOutReason: SignOutReason
    ) {
        // Base URL, session key and anti-CSRF token are all required, and a null from the provider
        // or from encryption skips pod sign-out entirely.
        val encryptedBaseUrl = podInformationProvider.getPodBaseUrl()?.encryptSafely(encryptionKey)
        if(encryptedBaseUrl == null) {
            Log.w("Not signing out of pod due to missing pod base URL")
            return
        }

        val encryptedSessionKey = podAuthenticationProvider.getPodSessionKey()?.encryptSafely(
            encryptionKey = encryptionKey
        )
        if(encryptedSessionKey == null) {
            Log.w("Not signing out of pod due to missing pod session key")
            return
        }

        val encryptedAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken()?.encryptSafely(
            encryptionKey = encryptionKey
        )
        if(encryptedAntiCsrfToken == null) {
            Log.w("Not signing out of pod due to missing pod anti-CSRF token")
            return
        }

        // getDeviceId is called without a safe call, so a null device ID here can come only from
        // encryptSafely.
        val encryptedRealTimeNotificationDeviceId = RealTimeNotificationProducer.getDeviceId().encryptSafely(
            encryptionKey = encryptionKey
        )
        val encryptedFirebaseCloudMessagingToken = firebaseAuthenticationProvider.getFirebaseCloudMessagingToken()?.encryptSafely(
            encryptionKey = encryptionKey
        )

        // Builds the channel-removal request only when both the device ID and the messaging token
        // encrypted to non-null. For example, a device ID with no messaging token makes the inner
        // let null, so the chain lacks the removal step but pod sign-out is still queued.
        val removePubNubChannelWorkRequest = encryptedRealTimeNotificationDeviceId?.let {
            val workRequest = encryptedFirebaseCloudMessagingToken?.let {
                RemovePubNubChannelWorker.buildRequest(
                    encryptedPodBaseUrl = encryptedBaseUrl,
                    encryptedPodSessionKey = encryptedSessionKey,
                    encryptedPodAntiCsrfToken = encryptedAntiCsrfToken,
                    encryptedRealTimeNotificationDeviceId = encryptedRealTimeNotificationDeviceId,
                    encryptedFirebaseCloudMessagingToken = encryptedFirebaseCloudMessagingToken,
                )
            }

            if (workRequest == null) {
                Log.w("Not removing PubNub channel due to missing Firebase Cloud Messaging token")
            }

            workRequest
        }

        if (removePubNubChannelWorkRequest == null) {
            Log.w("Not removing PubNub channel due to missing real time notification device ID")
        }

        // Built unconditionally, since the three required pod values were checked above.
        val signOutWorkRequest = PodSignOutWorker.buildRequest(
            encryptedPodBaseUrl = encryptedBaseUrl,
            encryptedPodSessionKey = encryptedSessionKey,
            encryptedPodAntiCsrfToken = encryptedAntiCsrfToken,
            signOutReason = signOutReason
        )

        // With KEEP, a still-unfinished POD_SIGN_OUT chain makes this new chain be ignored, so
        // repeated sign-outs do not queue duplicate work. AwaitResumeWorker always runs first, and
        // each later step runs only after the one before it succeeds.
        workManager.beginUniqueWork(
            POD_SIGN_OUT_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            AwaitResumeWorker.buildRequest(),
        ).let {
            // Channel removal, when present, sits between AwaitResumeWorker and PodSignOutWorker,
            // so it uses the pod session before the pod sign-out step.
            if (removePubNubChannelWorkRequest != null) {
                return@let it.then(removePubNubChannelWorkRequest)
            } else {
                return@let it
            }
        }.then(
            signOutWorkRequest
        ).enqueue()
    }

    /**
     * Same pattern as signOutPod, but with no optional step, so the chain is AwaitResumeWorker
     * followed by KeyManagerSignOutWorker.
     */
    private suspend fun signOutKeyManager(
        encryptionKey: ByteArray,
        signOutReason: SignOutReason
    ) {
        val encryptedKeyManagerBaseUrl = keyManagerInformationProvider.getKeyManagerBaseUrl()?.encryptSafely(
            encryptionKey = encryptionKey
        )
        if (encryptedKeyManagerBaseUrl == null) {
            Log.w("Not signing out of key manager due to missing key manager base URL")
            return
        }

        // Only existing authentication is read, so a session that was never loaded produces no key
        // manager sign-out work.
        val keyManagerAuthentication = keyManagerAuthenticationProvider.getExistingKeyManagerAuthentication()
        if (keyManagerAuthentication == null) {
            Log.w("Not signing out of key manager due to missing key manager authentication - this maybe expected as lazily loaded")
            return
        }

        val encryptedKeyManagerSessionKey = keyManagerAuthentication.keyManagerSessionKey.encryptSafely(
            encryptionKey = encryptionKey
        )
        if (encryptedKeyManagerSessionKey == null) {
            Log.w("Not signing out of key manager due to missing key manager session key")
            return
        }

        val encryptedKeyManagerAntiCsrfToken = keyManagerAuthentication.keyManagerAntiCsrfToken.encryptSafely(
            encryptionKey = encryptionKey
        )
        if (encryptedKeyManagerAntiCsrfToken == null) {
            Log.w("Not signing out of key manager due to missing key manager anti-CSRF token")
            return
        }

        val signOutWorkRequest = KeyManagerSignOutWorker.buildRequest(
            encryptedKeyManagerBaseUrl = encryptedKeyManagerBaseUrl,
            encryptedKeyManagerSessionKey = encryptedKeyManagerSessionKey,
            encryptedKeyManagerAntiCsrfToken = encryptedKeyManagerAntiCsrfToken,
            signOutReason = signOutReason
        )

        // Uses a work name separate from the pod chain, so pending pod work never blocks key
        // manager work under KEEP, and vice versa.
        workManager.beginUniqueWork(
            KEY_MANAGER_SIGN_OUT_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            AwaitResumeWorker.buildRequest(),
        ).then(
            signOutWorkRequest
        ).enqueue()
    }

    companion object {

        /**
         * Unique work names that scope the KEEP policy, with one chain per server.
         */
        private const val POD_SIGN_OUT_WORK_NAME = "POD_SIGN_OUT"
        private const val KEY_MANAGER_SIGN_OUT_WORK_NAME = "KEY_MANAGER_SIGN_OUT"

        /**
         * Unlike the work names this constant is not private, so code outside this class can refer
         * to the same preference entry.
         */
        const val SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY_SHARED_PREFERENCE = "SIGN_OUT_WORK_MANAGER_DATA_ENCRYPTION_KEY"

        /**
         * Delegates to Bombe's String.encryptSafely, and its nullable result is what each caller
         * treats as a missing value.
         */
        private suspend fun String.encryptSafely(
            encryptionKey: ByteArray
        ): String? = with(Bombe) {
            encryptSafely(encryptionKey)
        }

    }

}
