package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The format of a message. The ordinal is what the local database stores.
 */
public enum MessageVersion implements IEnumStringBasedType {
    SOCIAL_MESSAGE("SOCIALMESSAGE"),
    MAESTRO("MAESTRO");

    @NonNull
    private final String value;

    MessageVersion(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives SOCIAL_MESSAGE.
     */
    @NonNull
    public static MessageVersion fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(MessageVersion.class, values(), value, SOCIAL_MESSAGE);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
