/*
 * Pairs a Message with optional StreamData and gives the pair value equality. equals and hashCode
 * use Guava's Objects helpers, which accept null. Two details are therefore equal when their
 * messages are equal and their stream data are equal or both null.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;

public class MessageDetail {

    @NonNull
    private final Message message;
    @Nullable
    private final StreamData streamData;

    /**
     * Same as passing null stream data.
     */
    public MessageDetail(@NonNull final Message message) {
        this(message, null);
    }

    public MessageDetail(@NonNull final Message message, @Nullable final StreamData streamData) {
        this.message = message;
        this.streamData = streamData;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof instead of a getClass check lets a subclass instance compare equal to a
        // MessageDetail.
        if (!(o instanceof MessageDetail)) {
            return false;
        }
        final MessageDetail that = (MessageDetail) o;
        return Objects.equal(message, that.message)
                && Objects.equal(streamData, that.streamData);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(message, streamData);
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
