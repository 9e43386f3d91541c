package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The kind of an entity of a message, by its server type.
 */
public enum EntityType implements IEnumStringBasedType {
    USER_MENTION("USER_FOLLOW"),
    KEYWORD("KEYWORD"),
    WEB_URL("URL"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    EntityType(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static EntityType fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(EntityType.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
