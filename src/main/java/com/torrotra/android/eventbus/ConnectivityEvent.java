package com.torrotra.android.eventbus;

/**
 * Posted when the device's network connection changes; subscribers read the new state from the
 * system.
 */
public class ConnectivityEvent {
}
