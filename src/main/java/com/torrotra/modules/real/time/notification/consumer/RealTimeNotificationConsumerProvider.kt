/*
 * Base class for registering a consumer. A subclass supplies a factory that builds the consumer
 * from a Context, and this class binds that factory to the RealTimeNotificationConsumer container.
 */
package com.torrotra.modules.real.time.notification.consumer

import android.content.Context
import com.torrotra.modules.dependency.injection.DependencyProvider

open class RealTimeNotificationConsumerProvider(
    lazyInitializer: (Context) -> RealTimeNotificationConsumerInterface
) : DependencyProvider<RealTimeNotificationConsumerInterface>(
    lazyInitializer = lazyInitializer,
    dependencyContainer = RealTimeNotificationConsumer
)
