/*
 * Passes each real-time notification or push token to the registered consumers in order and stops
 * at the first that accepts it. Because the object is both the container and an implementation of
 * the same interface, callers can treat the whole group as a single consumer.
 */
package com.torrotra.modules.real.time.notification.consumer

import android.content.Context
import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.network.domain.RealTimeNotification

object RealTimeNotificationConsumer :
    DependencyContainer.Multiple<RealTimeNotificationConsumerInterface>(),
    RealTimeNotificationConsumerInterface {

    /**
     * Returns true as soon as one consumer claims the notification. It never returns false: if
     * nothing is registered, or every consumer declines, it throws IllegalStateException instead.
     */
    override suspend fun consumeNotification(
        context: Context,
        realTimeNotification: RealTimeNotification
    ): Boolean {
        get().forEach {
            if (it.consumeNotification(context, realTimeNotification)) {
                return true
            }
        }
        throw IllegalStateException("No real-time notification consumers consumed the notification.")
    }

    /**
     * Uses the same first-match rule as consumeNotification, so a token reaches only the first
     * consumer that accepts it.
     */
    override suspend fun consumeToken(
        context: Context,
        token: String
    ): Boolean {
        get().forEach {
            if (it.consumeToken(context, token)) {
                return true
            }
        }
        throw IllegalStateException("No real-time notification consumers consumed the token.")
    }
}
