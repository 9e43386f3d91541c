/*
 * Broadcasts one non-null network quality reading to subscribers; the value is fixed at
 * construction and exposed only through its getter.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.networkperformance.NetworkQuality;

public class NetworkQualityEvent {

    @NonNull
    private final NetworkQuality networkQuality;

    public NetworkQualityEvent(@NonNull NetworkQuality networkQuality) {
        this.networkQuality = networkQuality;
    }

    @NonNull
    public NetworkQuality getNetworkQuality() {
        return networkQuality;
    }
}
