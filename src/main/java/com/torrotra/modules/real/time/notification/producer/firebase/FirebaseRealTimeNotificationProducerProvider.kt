/*
 * Gives DependencyProvider a factory that builds a FirebaseRealTimeNotificationProducer with
 * default Firebase instances, paired with the RealTimeNotificationProducer container that
 * delegates to it.
 */
package com.torrotra.modules.real.time.notification.producer.firebase

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducer
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducerInterface

class FirebaseRealTimeNotificationProducerProvider : DependencyProvider<RealTimeNotificationProducerInterface>(
    { FirebaseRealTimeNotificationProducer() },
    RealTimeNotificationProducer,
)
