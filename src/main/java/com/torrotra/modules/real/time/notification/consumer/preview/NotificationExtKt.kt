/*
 * Stores an optional update id in a Notification's extras, writing null as -1 and reading -1 back
 * as null.
 */
@file:JvmName("NotificationExtKt")

package com.torrotra.modules.real.time.notification.consumer.preview

import android.app.Notification

private const val EXTRA_UPDATE_ID = "EXTRA_UPDATE_ID"
/**
 * Because -1 marks an absent value, a real update id of -1 cannot be told apart from null.
 */
private const val DEFAULT_UPDATE_ID = -1
internal var Notification.updateId: Int?
    get() = extras.getInt(EXTRA_UPDATE_ID, DEFAULT_UPDATE_ID)
        .let { if (it == DEFAULT_UPDATE_ID) null else it }
        set(value) {
            extras.putInt(EXTRA_UPDATE_ID, value ?: DEFAULT_UPDATE_ID)
        }
