package com.torrotra.modules.real.time.notification.consumer.preview

import android.app.Notification
import android.content.Context

/**
 * Build the result from oldNotification rather than from a separately read copy, so concurrent
 * updates to the same id are not lost.
 */
interface AtomicNotificationManagerInterface {
    /**
     * Modifies an existing notification in a thread safe manner or creates a
     * new notification if one does not exist.
     *
     * @param notificationId - The notificationId of the notification that requires modification.
     * @param notificationTransaction - A callback used to configure and return the new Notification.
     */
    suspend fun notify(
        context: Context,
        notificationId: Int,
        notificationTransaction: (oldNotification: Notification?) -> Notification?
    )
}
