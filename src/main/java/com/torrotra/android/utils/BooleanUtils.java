package com.torrotra.android.utils;

import androidx.annotation.Nullable;

/**
 * Null-safe helpers for booleans.
 */
public class BooleanUtils {

    private BooleanUtils() {
    }

    public static boolean nullToFalse(@Nullable Boolean value) {
        return value != null && value;
    }

    /**
     * True only for "true", ignoring case; null and any other text give false.
     */
    public static boolean parseBooleanSafely(@Nullable String value) {
        return Boolean.parseBoolean(value);
    }
}
