/*
 * Handles the delete broadcast for a cached notification. It reads the notification id from the
 * intent extra and asks AtomicNotificationManager to forget that id in a coroutine on the IO
 * dispatcher.
 */
package com.torrotra.modules.real.time.notification.consumer.preview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A [BroadcastReceiver] which is responsible for removing a cached notification when it is deleted.
 */
class DeleteNotificationCacheBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        intent?.let {
            val id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, DEFAULT_ID)
            // Zero doubles as the missing-extra value, so a notification posted with id 0 is never
            // cleared here.
            if (id != DEFAULT_ID) {
                // A new scope is created for every broadcast and is not tied to the receiver, so
                // the launched work can continue after onReceive returns.
                val scope = CoroutineScope(Dispatchers.io)
                scope.launch {
                    AtomicNotificationManager.onNotificationDeleted(id)
                }
            }
        }
    }

    companion object {
        /**
         * Whoever builds the delete intent must put the notification id under this key.
         */
        const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        private const val DEFAULT_ID = 0
    }
}
