package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An enum whose constants stand for fixed strings, as read from and written to the server.
 */
public interface IEnumStringBasedType {

    @NonNull
    String getValue();

    /**
     * The constant whose value equals the given one, ignoring case; defaultValue when none does
     * or value is null.
     */
    static <T extends Enum<T> & IEnumStringBasedType> T fromString(@NonNull Class<T> enumClass,
                                                                    @NonNull T[] values,
                                                                    @Nullable String value,
                                                                    T defaultValue) {
        if (value != null) {
            for (T constant : values) {
                if (constant.getValue().equalsIgnoreCase(value)) {
                    return constant;
                }
            }
        }
        return defaultValue;
    }
}
