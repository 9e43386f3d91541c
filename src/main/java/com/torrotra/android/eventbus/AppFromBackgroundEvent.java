package com.torrotra.android.eventbus;

/**
 * Posted when the app comes back to the foreground.
 */
public class AppFromBackgroundEvent {
}
