package com.torrotra.android.utils.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A size-bounded disk cache of streams by key, where each entry expires at a given time.
 */
public interface DiskLruCache {

    /**
     * Stores the stream's content under the key until the expiration time, in UTC milliseconds.
     */
    void put(@NonNull String key, @NonNull InputStream value, long expiration) throws IOException;

    /**
     * The content under the key, or null when there is none or it has expired.
     */
    @Nullable
    InputStream get(@NonNull String key) throws IOException;

    boolean remove(@NonNull String key) throws IOException;

    void removeExpired() throws IOException;

    void clear() throws IOException;

    void close();
}
