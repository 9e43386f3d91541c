/*
 * Keeps the device's PubNub channel registration in step with the remote data source and with the
 * cached Firebase and PubNub settings. Update and remove both run under one mutex that all
 * instances share, so the remote call and cache writes of one operation never interleave with
 * another update or remove. Update calls the remote source and caches the FCM token with the
 * current clock time. It then requires a channel and a subscribe key before it caches the PubNub
 * configuration. Remove calls the remote source and then invalidates both caches.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ChangePubNubChannelResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.remote.PubNubRemoteDataSource
import com.torrotra.modules.session.domain.FirebaseAuthentication
import com.torrotra.modules.session.domain.PubNubConfiguration
import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import com.torrotra.modules.session.manager.PubNubConfigurationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

import java.time.Clock

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.torrotra.modules.domain.core.Error.Companion.logError

internal class PubNubChannelRepositoryImpl internal constructor(
    private val clock: Clock = DEFAULT_CLOCK,
    private val applicationPackageName: String,
    private val firebaseAuthenticationManager: FirebaseAuthenticationManager,
    private val pubNubConfigurationManager: PubNubConfigurationManager,
    private val pubNubRemoteDataSource: PubNubRemoteDataSource
) : PubNubChannelRepository {

    companion object {
        /**
         * The mutex is held in the companion and created lazily, so every instance in the process
         * waits on the same lock. Mutex is not reentrant, so neither method may call the other
         * while holding it.
         */
        private val mutex: Mutex by lazy { Mutex() }
    }

    override suspend fun updatePubNubChannel(
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error> {
        Log.i("Updating PubNub channel for package name: '$applicationPackageName'")
        mutex.withLock {
            val channel =
                pubNubRemoteDataSource.updatePubNubChannel(
                    realTimeNotificationDeviceId,
                    firebaseCloudMessagingToken,
                    applicationPackageName
                )
            // The token is cached as soon as the remote call returns and before the channel fields
            // are checked. A failure at either null check still leaves the new token stored.
            firebaseAuthenticationManager.set(
                FirebaseAuthentication(now(clock), firebaseCloudMessagingToken)
            )
            // A missing channel returns a logged Failure from inside withLock. The lock is
            // released on the way out, and the stored PubNub configuration is left unchanged.
            val pubNubChannel =
                channel.pubNubChannel
                    ?: return (
                        Tried.Failure(
                            Error(
                                message = "PubNub channel not found",
                                code = ErrorCode.RETRIEVAL_ERROR_PUB_NUB_CHANNEL
                            )
                        )
                    ).logError()
            val pubNubSubscribeKey =
                channel.pubNubSubscribeKey
                    ?: return (
                        Tried.Failure(
                            Error(
                                message = "PubNub subscribe key not found",
                                code = ErrorCode.RETRIEVAL_ERROR_PUB_NUB_SUBSCRIBE_KEY
                            )
                        )
                    ).logError()
            // This point is reached only when both the channel and the subscribe key are non-null.
            pubNubConfigurationManager.set(
                PubNubConfiguration(now(clock), pubNubChannel, pubNubSubscribeKey)
            )
            Log.i(
                "Updated PubNub channel for package name: '$applicationPackageName' " +
                    "with status: ${channel.status} and message: '${channel.message}'"
            )
        }
        // Exceptions from the remote call are not caught here, so they propagate to the caller
        // instead of becoming a Failure.
        return Tried.Success(ChangePubNubChannelResult.SUCCESS)
    }

    override suspend fun removePubNubChannel(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String
    ): Tried<ChangePubNubChannelResult, Error> {
        Log.i("Removing PubNub channel for package name: '$applicationPackageName'")
        mutex.withLock {
            val channel =
                pubNubRemoteDataSource.removePubNubChannel(
                    podBaseUrl,
                    podSessionKey,
                    podAntiCsrfToken,
                    realTimeNotificationDeviceId,
                    firebaseCloudMessagingToken,
                    applicationPackageName
                )
            // Both caches are cleared whatever channel.status holds, because status is only
            // logged.
            firebaseAuthenticationManager.invalidate()
            pubNubConfigurationManager.invalidate()
            Log.i(
                "Removed PubNub channel for package name: '$applicationPackageName' " +
                    "with status: ${channel.status} and message: '${channel.message}'"
            )
        }
        return Tried.Success(ChangePubNubChannelResult.SUCCESS)
    }
}
