package com.torrotra.android.eventbus;

/**
 * An event that may be shown as an in-app notification. A subscriber that shows the content
 * itself clears {@link #shouldDisplayNotification}, so later subscribers show no notification.
 */
public class InAppNotificationEvent {

    public boolean shouldDisplayNotification = true;
}
