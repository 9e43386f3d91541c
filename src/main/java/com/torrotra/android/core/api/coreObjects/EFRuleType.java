package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The kind of rule of an expression filter policy that matched.
 */
public enum EFRuleType implements IEnumStringBasedType {
    TEXT_MATCH("TEXT_MATCH"),
    FILE_EXTENSION("FILE_EXTENSION"),
    FILE_SIZE("FILE_SIZE"),
    FILE_PASSWORD("FILE_PASSWORD"),
    FILE_CLASSIFIER("FILE_CLASSIFIER"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    EFRuleType(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static EFRuleType fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(EFRuleType.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
