package com.torrotra.modules.real.time.notification.consumer.preview

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.torrotra.modules.logging.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the last notification posted under each id, so a transaction always builds on what it
 * posted before. The cache entry goes when the user deletes the notification.
 */
object AtomicNotificationManager : AtomicNotificationManagerInterface {

    /**
     * Time left to the OS before a notification it dropped for rate limiting is posted again.
     */
    private const val RATE_LIMIT_RETRY_DELAY_MS = 1000L

    private val mutex = Mutex()
    private val notifications = mutableMapOf<Int, Notification>()

    override suspend fun notify(
        context: Context,
        notificationId: Int,
        notificationTransaction: (oldNotification: Notification?) -> Notification?
    ) = mutex.withLock {
        val notification = notificationTransaction(notifications[notificationId]) ?: return@withLock
        notification.updateId = (notifications[notificationId]?.updateId ?: 0) + 1
        notification.deleteIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            Intent(context, DeleteNotificationCacheBroadcastReceiver::class.java)
                .putExtra(DeleteNotificationCacheBroadcastReceiver.EXTRA_NOTIFICATION_ID, notificationId),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        notifications[notificationId] = notification
        post(context, notificationId, notification)
        // The OS silently drops updates posted too often; the update id shows whether this one
        // was kept.
        if (context.activeUpdateId(notificationId) != notification.updateId) {
            Log.w(NotificationRateLimitedException(notificationId))
            delay(RATE_LIMIT_RETRY_DELAY_MS)
            post(context, notificationId, notification)
        }
    }

    suspend fun onNotificationDeleted(notificationId: Int) = mutex.withLock {
        notifications.remove(notificationId)
    }

    suspend fun onAllNotificationsDeleted() = mutex.withLock {
        notifications.clear()
    }

    private fun post(context: Context, notificationId: Int, notification: Notification) =
        NotificationManagerCompat.from(context).notify(notificationId, notification)

    private fun Context.activeUpdateId(notificationId: Int): Int? =
        getSystemService(NotificationManager::class.java)?.activeNotifications
            ?.firstOrNull { it.id == notificationId }?.notification?.updateId
}
