/*
 * Deletes a single notification channel, named by a fixed ID, through the injected
 * NotificationManager; no state is kept.
 */
package com.torrotra.modules.migration.standard.migrations

import android.app.NotificationManager
import com.torrotra.modules.migration.SingleMigration

/**
 * This migration removes the incoming call notification channel
 */
class V_62_0_0_2478(private val notificationManager: NotificationManager) : SingleMigration {

    override suspend operator fun invoke() {
        notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_INCOMING_CALL_ID)
    }

    private companion object {
        /**
         * The ID has to equal the one used when the channel was created.
         */
        const val NOTIFICATION_CHANNEL_INCOMING_CALL_ID = "com.torrotra.android.rtc.incoming.call"
    }
}
