/*
 * Reports a bookmark change that failed for one message, keeping the message and the direction of
 * the attempted change together so subscribers can handle either case.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;

public class MessageBookmarkFailedEvent {
    @NonNull
    private final Message message;
    /**
     * Direction flag of the failed attempt, stored exactly as the caller passed it.
     */
    private final boolean isBookmarking;

    public MessageBookmarkFailedEvent(@NonNull final Message message,
                                      boolean isBookmarking) {
        this.message = message;
        this.isBookmarking = isBookmarking;
    }

    @NonNull
    public Message getMessage() {
        return message;
    }

    public boolean isBookmarking() {
        return isBookmarking;
    }
}
