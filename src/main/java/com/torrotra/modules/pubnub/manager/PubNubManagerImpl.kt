/*
 * Connects the logged-in user to one PubNub channel and passes incoming messages on along two
 * paths. start() checks the session credentials and configuration, derives a client UUID, then
 * builds and subscribes a client while holding the mutex. stop() tears the client down through
 * clear(). The callback first offers each message to the legacy handlers, which run only once a
 * subscribe status has set running. It then parses the message into a PubNubEvent on a coroutine
 * and emits it to the shared event flow. The fields running, isStarted and pubNub are shared by
 * start, clear and the callback.
 */
package com.torrotra.modules.pubnub.manager

import androidx.annotation.VisibleForTesting
import com.google.common.hash.Hashing
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler
import com.torrotra.modules.pubnub.event.pubNubEventFlowMutable
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducerInterface
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PubNubConfigurationProvider
import com.torrotra.modules.session.provider.UserInformationProvider
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Owns at most one PubNub client: start and stop run on coroutineScope, and the mutex keeps their
 * bodies from interleaving. stop() takes its turn at the mutex before it returns, so a start() called
 * after it runs after it.
 */
class PubNubManagerImpl(
    private val legacyPubNubMessageResultConverter: (PNMessageResult) -> Map<String, Any?>?,
    private val legacyPubNubHandlers: List<LegacyPubNubPayloadHandler>,
    private val podAuthenticationProvider: PodAuthenticationProvider,
    private val pubNubConfigurationProvider: PubNubConfigurationProvider,
    private val pubNubEventJsonConverter: JsonConverter<PubNubEvent>,
    private val pubNubPayloadHandler: PubNubPayloadHandler,
    private val realTimeNotificationProducer: RealTimeNotificationProducerInterface,
    private val userInformationProvider: UserInformationProvider,
    baseCoroutineScope: CoroutineScope? = null
) : PubNubManager {
    /**
     * Only a subscribe-operation status in the callback sets this to true, and only clear() resets
     * it; it gates the legacy handler path.
     */
    private var running = false
    private var pubNub: PubNub? = null
    /**
     * A scope built here logs any uncaught failure and runs clear(), which tears the client down;
     * an injected scope gets no such handler.
     */
    private val coroutineScope = baseCoroutineScope ?: CoroutineScope(
        Dispatchers.io + CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable, "Error in PubNubManager")
            clear()
        }
    )

    /**
     * The same instance is added in start() and removed in clear(), so removeListener detaches
     * exactly the listener that was registered.
     */
    private val pubNubCallback by lazy { PubNubCallback() }

    /**
     * This becomes true only at the very end of a complete start(), so any early return leaves it
     * false and a later start() can try again.
     */
    @VisibleForTesting
    var isStarted = false

    private val mutex = Mutex()

    override fun start() {
        coroutineScope.launch {
            mutex.withLock {
                // PubNub already started
                if (isStarted) {
                    Log.i("PubNub already started")
                    return@withLock
                }

                // A missing session key or anti-CSRF token ends start() without logging; the
                // channel and subscribe-key checks below do log an error.
                if (!isUserLoggedIn()) return@withLock

                val pubNubChannel = getPubNubChannel() ?: return@withLock
                val pubNubSubscribeKey = getPubNubSubscribeKey() ?: return@withLock
                val currentUserId = userInformationProvider.getCurrentUserId() ?: return@withLock
                val deviceId = realTimeNotificationProducer.getDeviceId()
                // The UUID is the SHA-256 hex of "userId-subscribeKey-deviceId", so user "u1", key
                // "k" and device "d" hash "u1-k-d". The same three inputs always give the same
                // 64-character UUID.
                val clientUuid =
                    generateClientUuidWithSubscribeKey(currentUserId, pubNubSubscribeKey, deviceId)

                // The handler receives the scope of this launched coroutine and is started before
                // the client exists.
                pubNubPayloadHandler.start(this)

                val pubnubConfiguration = PNConfiguration(UserId(clientUuid)).apply {
                    subscribeKey = pubNubSubscribeKey
                    isSecure = true
                    reconnectionPolicy = PNReconnectionPolicy.EXPONENTIAL
                }

                val pubNubInstance = PubNub(pubnubConfiguration)

                // The listener is added before subscribing, so the subscribe status reaches the
                // callback and sets running.
                pubNubInstance.apply {
                    addListener(pubNubCallback)
                    subscribe().channels(listOf(pubNubChannel)).execute()
                }

                // The client and flag are stored only after subscribe() has been called, so an
                // earlier return leaves both unset.
                pubNub = pubNubInstance
                isStarted = true
            }
        }
    }

    /**
     * Both the pod session key and the anti-CSRF token must be non-null to count as logged in.
     */
    private suspend fun isUserLoggedIn(): Boolean =
        podAuthenticationProvider.getPodSessionKey() != null &&
            podAuthenticationProvider.getPodAntiCsrfToken() != null

    /**
     * Returns null for a null, empty or whitespace-only channel, which makes start() stop there.
     */
    private suspend fun getPubNubChannel(): String? {
        val pubNubChannel = pubNubConfigurationProvider.getPubNubChannel()
        if (pubNubChannel.isNullOrBlank()) {
            Log.e("Cannot start PubNub because the PubNub channel is null or empty.")
            return null
        }

        return pubNubChannel
    }

    private suspend fun getPubNubSubscribeKey(): String? {
        val pubNubSubscribeKey = pubNubConfigurationProvider.getPubNubSubscribeKey()
        if (pubNubSubscribeKey.isNullOrBlank()) {
            Log.e("Cannot start PubNub because the PubNub subscribe key is null or empty.")
            return null
        }

        return pubNubSubscribeKey
    }

    private fun generateClientUuidWithSubscribeKey(
        userId: String,
        pubNubSubscribeKey: String,
        deviceId: String
    ): String {
        val clientId = "$userId-$pubNubSubscribeKey-$deviceId"
        return Hashing.sha256().hashString(clientId, StandardCharsets.UTF_8).toString()
    }

    override fun stop() {
        // UNDISPATCHED runs the body on the caller's thread up to its first suspension, so with a
        // free mutex clear() has finished before stop() returns.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                clear()
            }
            this.cancel(CancellationException("Cancelling PubNub event coroutine scope as PubNub is stopping."))
        }
    }

    /**
     * Called under the mutex by stop(), and without it by the fallback scope's exception handler.
     * With no client it still stops the payload handler and resets all three fields.
     */
    private fun clear() {
        pubNubPayloadHandler.stop()
        pubNub?.let {
            it.removeListener(pubNubCallback)
            it.unsubscribeAll()
            it.destroy()
        }
        pubNub = null
        isStarted = false
        running = false
    }

    override fun isRunning() = running

    inner class PubNubCallback : SubscribeCallback.BaseSubscribeCallback() {
        override fun status(pubnub: PubNub, status: PNStatus) {
            // Only subscribe-operation statuses change state here; other statuses, including
            // errors, leave running as it is.
            if (status.operation === PNOperationType.PNSubscribeOperation) {
                running = true
                Log.d("PubNub is running.")
            }
        }

        /**
         * Legacy handlers run synchronously on the callback thread. The parsed-event path is
         * launched on a coroutine, so it can finish after them.
         */
        override fun message(pubnub: PubNub, pubNubMessageResult: PNMessageResult) {
            Log.d("***** received message on channel **** ")
            processMessageByLegacyPayloadHandlers(pubNubMessageResult)
            processMessageByPayloadHandlers(pubNubMessageResult)
        }

        private fun processMessageByPayloadHandlers(pnMessageResult: PNMessageResult) {
            coroutineScope.launch {
                val message = pnMessageResult.message ?: return@launch

                // The message is turned into a string and parsed as JSON; a failed parse is logged
                // as a warning and the message is dropped from this path.
                val pubNubPayloadData = pubNubEventJsonConverter.fromJson(message.toString())
                if (pubNubPayloadData == null) {
                    Log.w("Could not extract PubNub payload data.")
                    return@launch
                }

                logPubNubMessageInfo(pubNubPayloadData, pnMessageResult.timetoken)
                pubNubEventFlowMutable.emit(pubNubPayloadData)
            }
        }

        private fun logPubNubMessageInfo(pubNubPayloadData: PubNubEvent, timeToken: Long?) {
            val data = pubNubPayloadData.data

            // Events with no data, or whose type is "typing" in any case, such as "Typing", are
            // not logged but are still emitted by the caller.
            if (data == null || data.type.equals("typing", true)) {
                return
            }

            // A null timetoken is logged as 0.
            Log.d(
                "PubNub sent time: ${timeToken ?: 0}, " +
                    "chatType: ${data.chatType}, " +
                    "event: ${data.event}, " +
                    "messageType: ${data.messageType}, " +
                    "bookmarkType: ${data.bookmarkType}, " +
                    "threadId: ${data.conversationRemoteId}, " +
                    "messageId: ${data.messageRemoteId}, " +
                    "ingestionDate: ${data.ingestionDate}"
            )
        }

        private fun processMessageByLegacyPayloadHandlers(pnMessageResult: PNMessageResult) {
            // Messages that arrive before a subscribe status, or after clear(), skip the legacy
            // handlers, although the parsed-event path still handles them.
            if (!isRunning()) {
                return
            }

            val pubNubPayloadMessage: Map<String, Any?>? = legacyPubNubMessageResultConverter(pnMessageResult)

            if (pubNubPayloadMessage == null) {
                Log.e("payload message is null")
                return
            }

            // Handlers are tried in list order and the first that returns true claims the message;
            // if none does, it is dropped without a log entry.
            for (payloadHandler in legacyPubNubHandlers) {
                if (payloadHandler.handle(pubNubPayloadMessage)) {
                    break
                }
            }
        }
    }
}
