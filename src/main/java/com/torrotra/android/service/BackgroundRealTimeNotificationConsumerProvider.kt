package com.torrotra.android.service

import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerProvider

/**
 * Provides the [BackgroundRealTimeNotificationConsumer].
 */
class BackgroundRealTimeNotificationConsumerProvider : RealTimeNotificationConsumerProvider(
    lazyInitializer = { BackgroundRealTimeNotificationConsumer() }
)
