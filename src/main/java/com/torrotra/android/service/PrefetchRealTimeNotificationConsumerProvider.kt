package com.torrotra.android.service

import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerProvider

/**
 * Provides the [PrefetchRealTimeNotificationConsumer].
 */
class PrefetchRealTimeNotificationConsumerProvider : RealTimeNotificationConsumerProvider(
    lazyInitializer = { PrefetchRealTimeNotificationConsumer() }
)
