/*
 * Delivers a received message as an in-app notification event, optionally paired with the stream
 * it belongs to; both are fixed at construction.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;

/**
 * In app notification event.
 * Mostly tells if a message was received.
 */
final public class MessageReceivedEvent extends InAppNotificationEvent {

    /**
     * Null when the caller had no stream details for the message, so readers must check before
     * use.
     */
    @Nullable
    private final StreamData streamData;
    @NonNull
    private final Message message;

    public MessageReceivedEvent(@Nullable final StreamData streamData,
                                @NonNull final Message message) {
        this.streamData = streamData;
        this.message = message;
    }

    @NonNull
    public Message getMessage() {
        return message;
    }

    @Nullable
    public StreamData getStreamData() {
        return streamData;
    }
}
