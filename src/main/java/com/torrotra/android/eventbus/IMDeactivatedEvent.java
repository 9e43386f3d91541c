package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

/**
 * Posted when an IM was deactivated and removed locally.
 */
public class IMDeactivatedEvent {

    @NonNull
    public final String mStreamId;

    public IMDeactivatedEvent(@NonNull String streamId) {
        this.mStreamId = streamId;
    }
}
