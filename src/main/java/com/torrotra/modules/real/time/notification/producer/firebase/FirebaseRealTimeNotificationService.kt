/*
 * Receives Firebase Cloud Messaging callbacks and hands them to RealTimeNotificationConsumer on
 * coroutines launched on the io dispatcher. onCreate stores the result of Service.init as
 * isAuthorized, which later tags each notification and each error log for messages. An incoming
 * message's data map is converted into RealTimeNotification.Data, wrapped with its sent time and
 * FCM metadata, logged, and passed to consumeNotification. A new token goes to consumeToken. Each
 * launch installs a CoroutineExceptionHandler, so failures are logged instead of propagating.
 */
package com.torrotra.modules.real.time.notification.producer.firebase

import androidx.annotation.VisibleForTesting
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.di.NetworkDependenciesImpl
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumer
import com.torrotra.modules.service.Service
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Real-time notification using Firebase cloud messaging (FCM).
 */
class FirebaseRealTimeNotificationService : FirebaseMessagingService() {

    companion object {
        /**
         * Describes a message by id, sender and sent time only, so the data payload and other
         * fields stay out of the error log.
         */
        private fun RemoteMessage.toSecureString() = "RemoteMessage(fcmMessageId=${this.messageId}, from=${this.from}, sentTime=${this.sentTime})"
    }

    /**
     * Stays null until onCreate runs Service.init. Its value, null included, is copied into every
     * RealTimeNotification built below.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var isAuthorized: Boolean? = null

    override fun onCreate() {
        super.onCreate()
        isAuthorized = Service.init(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        CoroutineScope(Dispatchers.io).launch(CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable, "Error while consuming push: isAuthorized=$isAuthorized ${remoteMessage.toSecureString()}")
        }) {
            // The data map is copied into a HashMap for the converter. A null result falls back to
            // a default Data(), so the notification still reaches the consumer.
            val realTimeNotificationData = NetworkDependenciesImpl.realTimeNotificationDataJsonConverter.fromJson(HashMap(remoteMessage.data))
                ?: RealTimeNotification.Data()

            Log.d("[Push] Receiving push notification of event type ${realTimeNotificationData.event}")

            val realTimeNotification = RealTimeNotification(
                isAuthorized = isAuthorized,
                data = realTimeNotificationData,
                sentTime = remoteMessage.sentTime,
                debugInfo = RealTimeNotification.DebugInfo(
                    id = remoteMessage.messageId,
                    to = remoteMessage.to,
                    from = remoteMessage.from,
                    senderId = remoteMessage.senderId,
                    timeToLive = remoteMessage.ttl,
                    sentPriority = when (remoteMessage.originalPriority) {
                        // Maps FCM priority codes (0 unknown, 1 high, 2 normal) to Priority and
                        // any other value to null. For example, originalPriority 1 with priority 2
                        // records a message sent at high priority but delivered at normal
                        // priority.
                        0 -> RealTimeNotification.DebugInfo.Priority.Unknown
                        1 -> RealTimeNotification.DebugInfo.Priority.High
                        2 -> RealTimeNotification.DebugInfo.Priority.Normal
                        else -> null
                    },
                    deliveredPriority = when (remoteMessage.priority) {
                        0 -> RealTimeNotification.DebugInfo.Priority.Unknown
                        1 -> RealTimeNotification.DebugInfo.Priority.High
                        2 -> RealTimeNotification.DebugInfo.Priority.Normal
                        else -> null
                    },
                ),
            )

            Log.d("[Push] Received push notification $realTimeNotification")

            // Uses applicationContext here, whereas onNewToken passes the service instance itself
            // as the context.
            RealTimeNotificationConsumer.consumeNotification(
                context = applicationContext,
                realTimeNotification = realTimeNotification,
            )
        }
    }

    /**
     * Called with a refreshed registration token, which is forwarded asynchronously. A failure is
     * only logged, and the log does not include the token value.
     */
    override fun onNewToken(token: String) {
        CoroutineScope(Dispatchers.io).launch(CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable, "Error while consuming Firebase messaging token")
        }) {
            RealTimeNotificationConsumer.consumeToken(
                context = this@FirebaseRealTimeNotificationService,
                token = token,
            )
        }
    }
}
