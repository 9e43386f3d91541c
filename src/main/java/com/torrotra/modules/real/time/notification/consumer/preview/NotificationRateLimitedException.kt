package com.torrotra.modules.real.time.notification.consumer.preview

/**
 * Thrown when a notification was rate limited by Android OS.
 */
class NotificationRateLimitedException(notificationId: Int) :
    Exception("Resubmitting notifications as it was rate limited by the OS: $notificationId")
