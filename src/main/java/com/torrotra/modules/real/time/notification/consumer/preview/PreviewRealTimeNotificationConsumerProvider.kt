/*
 * Gives the base provider a factory that builds a new PreviewRealTimeNotificationConsumer with its
 * default manager.
 */
package com.torrotra.modules.real.time.notification.consumer.preview

import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerProvider

class PreviewRealTimeNotificationConsumerProvider : RealTimeNotificationConsumerProvider(
    { PreviewRealTimeNotificationConsumer() }
)
