/*
 * The contract every real-time notification consumer implements.
 */
package com.torrotra.modules.real.time.notification.consumer

import android.content.Context
import com.torrotra.modules.network.domain.RealTimeNotification

interface RealTimeNotificationConsumerInterface {

    /**
     * Returning true claims the input, which stops the dispatcher from offering it to later
     * consumers.
     */
    suspend fun consumeNotification(
        context: Context, realTimeNotification: RealTimeNotification
    ) : Boolean

    suspend fun consumeToken(context: Context, token: String) : Boolean
}
