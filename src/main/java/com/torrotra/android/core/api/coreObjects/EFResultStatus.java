package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The verdict of an expression filter: OK lets the content through, WARN asks the user, BLOCK stops it.
 */
public enum EFResultStatus implements IEnumStringBasedType {
    OK("OK"),
    WARN("WARN"),
    BLOCK("BLOCK"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    EFResultStatus(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static EFResultStatus fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(EFResultStatus.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
