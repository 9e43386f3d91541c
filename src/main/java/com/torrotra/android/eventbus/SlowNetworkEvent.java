package com.torrotra.android.eventbus;

/**
 * Posted when the network monitor finds the network slow, or no longer slow.
 */
public class SlowNetworkEvent {

    public final boolean isSlowNetwork;

    public SlowNetworkEvent(boolean isSlowNetwork) {
        this.isSlowNetwork = isSlowNetwork;
    }
}
