package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes a deep copy of an object of type T. The static helpers copy a value, a list or a map
 * through booths, and keep null as null.
 */
public interface CloningBooth<T> {

    /**
     * Copies of immutable values are the values themselves.
     */
    CloningBooth<String> STRING_CLONING_BOOTH = new NoDuplication<>();
    CloningBooth<Boolean> BOOLEAN_CLONING_BOOTH = new NoDuplication<>();
    CloningBooth<Object> OBJECT_CLONING_BOOTH = new NoDuplication<>();

    @NonNull
    T clone(@NonNull T original);

    /**
     * The original is taken as an Object, so that for a list argument the list overload below is
     * the more specific one, even when its booth is a lambda.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    static <T> T clone(@Nullable Object original, @NonNull CloningBooth<T> booth) {
        return original != null ? booth.clone((T) original) : null;
    }

    /**
     * A new list holding a copy of each element; null elements stay null.
     */
    @Nullable
    static <T> List<T> clone(@Nullable List<T> original, @NonNull CloningBooth<T> booth) {
        if (original == null) {
            return null;
        }
        List<T> copy = new ArrayList<>(original.size());
        for (T element : original) {
            copy.add(element != null ? booth.clone(element) : null);
        }
        return copy;
    }

    /**
     * A new map holding a copy of each key and of each value.
     */
    @Nullable
    static <K, V> HashMap<K, V> clone(@Nullable Map<K, V> original, @NonNull CloningBooth<K> keyBooth,
                                      @NonNull CloningBooth<V> valueBooth) {
        if (original == null) {
            return null;
        }
        HashMap<K, V> copy = new HashMap<>(original.size());
        for (Map.Entry<K, V> entry : original.entrySet()) {
            copy.put(clone((Object) entry.getKey(), keyBooth), clone((Object) entry.getValue(), valueBooth));
        }
        return copy;
    }

    /**
     * Hands out the original itself, for values that are immutable or meant to be shared.
     */
    class NoDuplication<T> implements CloningBooth<T> {
        @NonNull
        @Override
        public T clone(@NonNull T original) {
            return original;
        }
    }

    /**
     * Enum constants are unique, so a constant is its own copy.
     */
    class Enum<E extends java.lang.Enum<E>> extends NoDuplication<E> {
    }
}
