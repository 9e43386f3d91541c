/*
 * Lets consumers whose handling needs no suspension implement plain functions. Each suspending
 * method forwards its arguments to a matching non-suspending consumeInline overload and returns
 * that overload's result unchanged.
 */
package com.torrotra.modules.real.time.notification.consumer

import android.content.Context
import com.torrotra.modules.network.domain.RealTimeNotification

abstract class RealTimeNotificationConsumerInterfaceInline :
    RealTimeNotificationConsumerInterface {

    override suspend fun consumeNotification(
        context: Context, realTimeNotification: RealTimeNotification
    ): Boolean {
        return consumeInline(context, realTimeNotification)
    }

    override suspend fun consumeToken(
        context: Context, token: String
    ): Boolean {
        return consumeInline(context, token)
    }

    /**
     * Same accept-or-decline contract as consumeNotification: return true only when this consumer
     * handled the notification.
     */
    abstract fun consumeInline(
        context: Context, realTimeNotification: RealTimeNotification
    ) : Boolean

    /**
     * Kotlin picks this overload for tokens because the second parameter is a String.
     */
    abstract fun consumeInline(
        context: Context, token: String
    ) : Boolean
}
