/*
 * Maps the text of a deep link's stream type parameter to the conversation thread type used
 * elsewhere, with UNDEFINED standing for text that is absent or not recognised.
 */
package com.torrotra.android.deeplink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.ConversationThread;

/**
 * The kind of stream a deep link points to, as its "streamType" parameter names it.
 */
public enum StreamType {
    IM("im", ConversationThread.ThreadType.ConversationThreadIm),
    CHATROOM("chatroom", ConversationThread.ThreadType.ConversationThreadTeam),
    POST("post", ConversationThread.ThreadType.ConversationThreadPost),
    /**
     * UNDEFINED's empty value is never matched, because fromString only compares non-empty input.
     */
    UNDEFINED("", ConversationThread.ThreadType.ThreadNone);

    @NonNull
    private final String value;

    @NonNull
    private final ConversationThread.ThreadType threadType;

    StreamType(@NonNull String value, @NonNull ConversationThread.ThreadType threadType) {
        this.value = value;
        this.threadType = threadType;
    }

    @NonNull
    public ConversationThread.ThreadType toThreadType() {
        return threadType;
    }

    /**
     * Ignores case; a missing or unknown value gives UNDEFINED.
     */
    @NonNull
    static StreamType fromString(@Nullable String value) {
        if (value != null && !value.isEmpty()) {
            for (StreamType streamType : values()) {
                // For example, "ChatRoom" matches CHATROOM and gives ConversationThreadTeam
                // through toThreadType, while "room" matches nothing and falls through to
                // UNDEFINED.
                if (streamType.value.equalsIgnoreCase(value)) {
                    return streamType;
                }
            }
        }
        return UNDEFINED;
    }
}
