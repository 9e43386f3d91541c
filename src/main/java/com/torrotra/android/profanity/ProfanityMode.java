package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The mode of a profanity expression of the pod.
 */
public enum ProfanityMode {
    BLOCK("BLOCK"),
    WARN("WARN"),
    TEST("TEST"),
    UNKNOWN("UNKNOWN");

    @NonNull private final String value;

    ProfanityMode(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * The mode whose value is the given one, whatever its case; UNKNOWN for any other.
     */
    @NonNull
    public static ProfanityMode fromString(@Nullable String value) {
        for (ProfanityMode mode : values()) {
            if (mode.value.equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
