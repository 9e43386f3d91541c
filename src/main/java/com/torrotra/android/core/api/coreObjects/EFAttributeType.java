package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The part of a message or stream that an expression filter result is about.
 */
public enum EFAttributeType implements IEnumStringBasedType {
    TEXT("TEXT"),
    ATTACHMENT("ATTACHMENT"),
    ATTACHMENT_NAME("ATTACHMENT_NAME"),
    ROOM_NAME("ROOM_NAME"),
    ROOM_DESCRIPTION("ROOM_DESCRIPTION"),
    SIGNAL_NAME("SIGNAL_NAME"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    EFAttributeType(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static EFAttributeType fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(EFAttributeType.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
