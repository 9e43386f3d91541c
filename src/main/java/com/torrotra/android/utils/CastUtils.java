package com.torrotra.android.utils;

import androidx.annotation.NonNull;

/**
 * Checked casts to a type known only at runtime.
 */
public class CastUtils {

    private CastUtils() {
    }

    /**
     * @throws ClassCastException when the object is not of the given class
     */
    @NonNull
    public static <T> T cast(@NonNull Class<T> clazz, @NonNull Object object) {
        return clazz.cast(object);
    }
}
