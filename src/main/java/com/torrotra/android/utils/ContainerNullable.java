package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ContactSettings;

/**
 * Supplies a value that may be null.
 */
public interface ContainerNullable<T> {

    @Nullable
    T get();

    /**
     * The pod id of the logged-in user, read from the stored settings on the first get().
     */
    static ContainerNullable<Integer> createPodIdContainer() {
        return new LazyLoader<Integer>() {
            @Nullable
            @Override
            protected Integer load() {
                ContactSettings settings = DataServer.instance().getSettings();
                return settings != null ? settings.getPodId() : null;
            }
        };
    }

    /**
     * Runs {@link #load()} once, on the first {@link #get()}, and keeps its result, null included.
     */
    abstract class LazyLoader<T> implements ContainerNullable<T> {

        private boolean loaded;

        @Nullable
        private T value;

        @Nullable
        protected abstract T load();

        @Nullable
        @Override
        public synchronized T get() {
            if (!loaded) {
                value = load();
                loaded = true;
            }
            return value;
        }
    }
}
