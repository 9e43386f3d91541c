package com.torrotra.android.eventbus;

/**
 * Asks the presenters on screen to load their data again.
 */
public class RefreshEvent {
}
