package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

/**
 * Posted when a stream changed for the current user; the flags that are set tell what changed.
 */
public class StreamUpdateEvent {

    @NonNull
    public final String streamId;

    public boolean hidden;

    public boolean join;

    public boolean left;

    public boolean deactivate;

    public boolean read;

    public StreamUpdateEvent(@NonNull String streamId) {
        this.streamId = streamId;
    }
}
