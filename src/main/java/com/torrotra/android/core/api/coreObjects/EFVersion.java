package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The version of an expression filter response.
 */
public enum EFVersion implements IEnumStringBasedType {
    V3("V3"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    EFVersion(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static EFVersion fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(EFVersion.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
