package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe helpers for collections and maps.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(@Nullable Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * The list itself, or a new empty list for null.
     */
    @NonNull
    public static <T> List<T> nullToEmpty(@Nullable List<T> list) {
        return list != null ? list : new ArrayList<>();
    }

    /**
     * The strings in iteration order; null gives an empty array.
     */
    @NonNull
    public static String[] toArray(@Nullable Collection<String> collection) {
        return collection != null ? collection.toArray(new String[0]) : new String[0];
    }
}
