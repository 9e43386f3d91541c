package com.torrotra.android.service

import android.content.Context
import com.torrotra.android.BaseApp
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerProvider

/**
 * Provides the [ForegroundRealTimeNotificationConsumer].
 */
class ForegroundRealTimeNotificationConsumerProvider : RealTimeNotificationConsumerProvider(
    lazyInitializer = { context: Context ->
        ForegroundRealTimeNotificationConsumer(
            (context as BaseApp).dependenciesContainer.pubNubManagerDependencies.pubNubManager
        )
    }
)
