package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Supplies a non-null value.
 */
public interface ContainerNonNull<T> {

    @NonNull
    T get();

    /**
     * Builds its value with {@link #load()} on the first {@link #get()} and keeps it until
     * {@link #invalidate()}.
     */
    abstract class LazyLoader<T> implements ContainerNonNull<T> {

        @Nullable
        private T value;

        @NonNull
        protected abstract T load();

        @NonNull
        @Override
        public synchronized T get() {
            if (value == null) {
                value = load();
            }
            return value;
        }

        public synchronized void invalidate() {
            value = null;
        }
    }
}
