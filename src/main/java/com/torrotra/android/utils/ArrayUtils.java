/*
 * Null-safe array helpers: nullToEmpty returns the array itself, or a new zero-length array for
 * null.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Null-safe helpers for arrays.
 */
public class ArrayUtils {

    private ArrayUtils() {
    }

    @NonNull
    public static byte[] nullToEmpty(@Nullable byte[] array) {
        return array != null ? array : new byte[0];
    }
}
