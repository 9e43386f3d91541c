/*
 * Cancels all of the app's posted notifications on the io dispatcher, then reports the deletion to
 * AtomicNotificationManager.
 */
package com.torrotra.android.utils

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.real.time.notification.consumer.preview.AtomicNotificationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object NotificationUtilsKt {

    fun clearAllNotifications(context: Context) {
        // A new scope with no parent means callers return before clearing finishes, and nothing
        // can cancel the work.
        CoroutineScope(Dispatchers.io).launch {
            clearAllNotificationsSuspend(context)
        }
    }

    private suspend fun clearAllNotificationsSuspend(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
        AtomicNotificationManager.onAllNotificationsDeleted()
    }
}
