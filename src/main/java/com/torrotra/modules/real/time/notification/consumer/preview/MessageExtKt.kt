/*
 * Extension properties keep a remote message id and debug info in each MessagingStyle message's
 * extras Bundle, so the values are attached to the message itself.
 */
@file:JvmName("MessageExtKt")

package com.torrotra.modules.real.time.notification.consumer.preview

import androidx.core.app.NotificationCompat
import com.torrotra.modules.domain.RealTimeNotification

internal var NotificationCompat.MessagingStyle.Message.messageRemoteId: String?
    get() = extras.getString(EXTRA_MESSAGE_REMOTE_ID)
    set(value) {
        extras.putString(EXTRA_MESSAGE_REMOTE_ID, value)
    }

/**
 * Reading returns null when nothing is stored under the key, and writing null stores null under
 * it.
 */
internal var NotificationCompat.MessagingStyle.Message.debugInfo: RealTimeNotification.DebugInfo?
    get() = extras.getParcelable(EXTRA_DEBUG_INFO)
    set(value) {
        extras.putParcelable(EXTRA_DEBUG_INFO, value)
    }

/**
 * Both keys are private to this file, so these properties are the only way to read or write the
 * values.
 */
private const val EXTRA_MESSAGE_REMOTE_ID = "EXTRA_MESSAGE_REMOTE_ID"
private const val EXTRA_DEBUG_INFO = "EXTRA_DEBUG_INFO"
