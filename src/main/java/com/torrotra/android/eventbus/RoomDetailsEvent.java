/*
 * Carries a stream's details, possibly null, to subscribers of room details; the value is fixed at
 * construction.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.StreamData;

public class RoomDetailsEvent {

    @Nullable
    private final StreamData streamData;

    public RoomDetailsEvent(@Nullable final StreamData streamData) {
        this.streamData = streamData;
    }

    @Nullable
    public StreamData getStreamData() {
        return streamData;
    }
}
