/*
 * Carries what ProfanityChecker needs to build the content of a violation report: a type plus an
 * optional channel, stream data, stream id, text and entities. Instances come only from the
 * Builder, whose build call requires a type and leaves every other field as set or null.
 * ProfanityChecker.getContent switches on the type to choose which fields it reads, so a field
 * missing for that type gives null content and no report is sent.
 */
package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.List;

/**
 * Immutable data class that contains necessary information to construct content for
 * {@link com.torrotra.android.core.api.request.EFViolationRequest}.
 */
public class ProfanityCheckerData {
    /**
     * Never null once built; in getContent it decides whether the channel (SIGNAL), the stream
     * data (room types) or the stream data with stream id, text and entities (MESSAGE) is used.
     */
    @NonNull private final ProfanityCheckerType type;
    @Nullable private final Channel channel;
    /**
     * reportEFViolation rebuilds the data with stream data fetched by stream id, or null when
     * there is no stream id, so a caller's value here is replaced before getContent reads it.
     */
    @Nullable private final StreamData streamData;
    @Nullable private final String streamId;
    @Nullable private final String text;
    @Nullable private final List<Entity> entities;

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    private ProfanityCheckerData(
            @NonNull ProfanityCheckerType type,
            @Nullable Channel channel,
            @Nullable StreamData streamData,
            @Nullable String streamId,
            @Nullable String text,
            @Nullable List<Entity> entities) {
        this.type = type;
        this.channel = channel;
        this.streamData = streamData;
        this.streamId = streamId;
        this.text = text;
        this.entities = entities;
    }

    @Nullable
    public Channel getChannel() {
        return channel;
    }

    @Nullable
    public List<Entity> getEntities() {
        return entities;
    }

    @Nullable
    public StreamData getStreamData() {
        return streamData;
    }

    @Nullable
    public String getStreamId() {
        return streamId;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public ProfanityCheckerType getType() {
        return type;
    }

    /**
     * Builder class for {@link ProfanityCheckerData}.
     */
    public static class Builder {
        private ProfanityCheckerType type;
        private Channel channel;
        private StreamData streamData;
        private String streamId;
        private String text;
        private List<Entity> entities;

        private Builder() {
            // Private constructor to prevent instantiation.
        }

        @NonNull
        public ProfanityCheckerData build() {
            // Only type is validated; a null type throws here even if every other field is set,
            // while fields never set stay null.
            if (type == null) {
                throw new NullPointerException("type is null");
            }
            return new ProfanityCheckerData(type, channel, streamData, streamId, text, entities);
        }

        @NonNull
        public Builder channel(@Nullable Channel channel) {
            this.channel = channel;
            return this;
        }

        @NonNull
        public Builder entities(@Nullable List<Entity> entities) {
            this.entities = entities;
            return this;
        }

        @NonNull
        public Builder streamData(@Nullable StreamData streamData) {
            this.streamData = streamData;
            return this;
        }

        @NonNull
        public Builder streamId(@Nullable String streamId) {
            this.streamId = streamId;
            return this;
        }

        @NonNull
        public Builder text(@Nullable String text) {
            this.text = text;
            return this;
        }

        /**
         * A null passed here is not rejected until build.
         */
        @NonNull
        public Builder type(@NonNull ProfanityCheckerType type) {
            this.type = type;
            return this;
        }
    }
}
