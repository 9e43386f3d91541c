package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The key that encrypts the details of an expression filter result.
 */
public enum EFEndUserKeyType implements IEnumStringBasedType {
    PUBLIC_KEY("PUBLIC_KEY"),
    CONTENT_KEY("CONTENT_KEY"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    EFEndUserKeyType(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static EFEndUserKeyType fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(EFEndUserKeyType.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
