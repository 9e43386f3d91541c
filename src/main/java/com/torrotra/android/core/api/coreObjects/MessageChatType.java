package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The kind of stream a real-time message belongs to.
 */
public enum MessageChatType implements IEnumStringBasedType {
    INSTANT_CHAT("INSTANT_CHAT"),
    CHATROOM("CHATROOM"),
    POST("POST"),
    ACTION("ACTION"),
    UNDEFINED("UNDEFINED");

    @NonNull
    private final String value;

    MessageChatType(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNDEFINED.
     */
    @NonNull
    public static MessageChatType fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(MessageChatType.class, values(), value, UNDEFINED);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
