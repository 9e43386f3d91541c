package com.torrotra.modules.real.time.notification.producer

/**
 * Interface required to get:
 *  * the device (installation) id
 *  * the push messaging token
 */
interface RealTimeNotificationProducerInterface {
    /**
     * The installation id is separate from the messaging token returned by getToken.
     */
    suspend fun getDeviceId(): String
    suspend fun getToken(): String
}
