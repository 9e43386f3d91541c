package com.torrotra.android.eventbus;

/**
 * Posted when a real-time notification tells of a new message in a signal.
 */
public class SignalAlertEvent {
}
