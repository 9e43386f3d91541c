/*
 * Forwards device id and push token requests to the RealTimeNotificationProducerInterface
 * implementation returned by the inherited get(), so callers can use this object directly.
 */
package com.torrotra.modules.real.time.notification.producer

import com.torrotra.modules.dependency.injection.DependencyContainer

object RealTimeNotificationProducer : DependencyContainer.Single<RealTimeNotificationProducerInterface>(), RealTimeNotificationProducerInterface {

    override suspend fun getDeviceId() = get().getDeviceId()

    override suspend fun getToken() = get().getToken()
}
