/*
 * Stores byte streams on disk in an OkHttp DiskLruCache, each with an expiry time in milliseconds.
 * Every entry holds two values: the raw bytes at VALUE_INDEX and the expiry at EXPIRATION_INDEX,
 * written as a Java-serialized long. Caller keys are hashed by toInternalKey before every lookup,
 * write or removal. Expired entries are dropped lazily when get finds them, or all at once by
 * removeExpired.
 */
package com.torrotra.android.utils.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BuildConfig;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloseableUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public class OkHttp3DiskLruCache implements DiskLruCache {
    private static final long MAX_DISK_CACHE_SIZE = 20971520L;// <-- 20MB:  20 * 1024 * 1024
    private static final int VALUE_INDEX = 0;
    private static final int EXPIRATION_INDEX = 1;
    private static final int ENTRY_COUNT = 2;

    @NonNull
    private final okhttp3.internal.cache.DiskLruCache cache;

    public OkHttp3DiskLruCache(@NonNull File directory) {
        // The build's LIBRARY_VERSION_CODE is passed as the cache's app version, so a journal
        // written under a different version code is not reused.
        cache = new okhttp3.internal.cache.DiskLruCache(FileSystem.SYSTEM, directory, BuildConfig.LIBRARY_VERSION_CODE, ENTRY_COUNT,
                MAX_DISK_CACHE_SIZE, TaskRunner.INSTANCE);
    }

    @Override
    public void put(@NonNull String key, @NonNull InputStream value, long expiration) throws IOException {
        // The whole stream is copied into memory before editing. The stream is read to its end but
        // not closed here, so the caller keeps ownership of it.
        try(Buffer buffer = new Buffer()) {
            buffer.readFrom(value);

            write(key, buffer, expiration);
        }
    }

    @Nullable
    @Override
    public InputStream get(@NonNull String key) throws IOException {
        key = toInternalKey(key);

        okhttp3.internal.cache.DiskLruCache.Snapshot snapshot = cache.get(key);
        if(snapshot == null) {
            return null;
        }

        long expiration;
        // If the expiry cannot be read, the snapshot is closed before rethrowing so its open
        // sources are released.
        try {
            expiration = getExpiration(snapshot);
        } catch(IOException | RuntimeException ex) {
            CloseableUtils.closeQuietly(snapshot);
            throw ex;
        }
        // The check is strict: with an expiry of 1000 the entry is still returned at time 1000 and
        // is removed and reported as absent at 1001.
        if(isExpired(expiration)) {
            CloseableUtils.closeQuietly(snapshot);
            cache.remove(key);

            return null;
        }

        // The value is copied fully into a buffer, so the returned stream stays readable after the
        // snapshot is closed in the outer finally.
        try(Source source = snapshot.getSource(VALUE_INDEX)) {
            Buffer buffer = read(source);
            try {
                return buffer.inputStream();
            } finally {
                CloseableUtils.closeQuietly(buffer);
            }
        } finally {
            CloseableUtils.closeQuietly(snapshot);
        }
    }

    @Override
    public boolean remove(@NonNull String key) throws IOException {
        // The caller's key is hashed here because the cache only knows internal keys.
        return cache.remove(toInternalKey(key));
    }

    @Override
    public void removeExpired() throws IOException {
        List<String> expiredKeys = new ArrayList<>();

        // Keys are gathered during the walk and removed only afterwards, so no entry is removed
        // while the snapshot iterator is still in use.
        for(Iterator<okhttp3.internal.cache.DiskLruCache.Snapshot> iterator = cache.snapshots(); iterator.hasNext(); ) {
            try(okhttp3.internal.cache.DiskLruCache.Snapshot snapshot = iterator.next()) {
                if(isExpired(getExpiration(snapshot))) {
                    // snapshot.key() already holds the hashed key, so it is removed without
                    // passing through toInternalKey again.
                    expiredKeys.add(snapshot.key());
                }
            }
        }

        for(String key: expiredKeys) {
            cache.remove(key);
        }
    }

    @Override
    public void clear() throws IOException {
        cache.evictAll();
    }

    @Override
    public void close() {
        CloseableUtils.closeQuietly(cache);
    }

    private void write(@NonNull String key, @NonNull Buffer value, long expiration) throws IOException {
        okhttp3.internal.cache.DiskLruCache.Editor editor = null;
        try {
            String internalKey = toInternalKey(key);

            // edit returns null while another edit of the same entry is in progress. In that case
            // nothing is written and no error is raised.
            editor = cache.edit(internalKey);
            if(editor != null) {
                writeValue(editor, value);
                writeExpiration(editor, expiration);

                // The commit happens only after both values are written. Any failure before it
                // aborts the edit, so no half-written entry is kept, and the exception is
                // rethrown.
                editor.commit();
            }
        } catch(Exception ex) {
            if(editor != null) {
                editor.abort();
            }
            throw ex;
        }
    }

    /**
     * A SHA-256 digest is 32 bytes, which Base64 turns into 44 characters ending in one '='. After
     * lowercasing, the '=' and any '+' or '/' become '-'.
     */
    @NonNull
    private static String toInternalKey(@NonNull String key) {
        // Hashes the key into a file-name-safe form.

        //noinspection UnstableApiUsage
        return ByteString.encodeUtf8(key)
                .sha256()
                .base64()
                .toLowerCase(Locale.ENGLISH)
                .replaceAll("[^a-z0-9_]", "-");
    }

    private static void writeValue(@NonNull okhttp3.internal.cache.DiskLruCache.Editor editor, @NonNull Buffer value) throws IOException {
        write(editor, value, VALUE_INDEX);
    }

    private static void writeExpiration(@NonNull okhttp3.internal.cache.DiskLruCache.Editor editor, long expiration) throws IOException {
        Buffer buffer = serialize(expiration);

        write(editor, buffer, EXPIRATION_INDEX);
    }

    /**
     * The buffer is closed even when writing fails, so callers must not reuse it after passing it
     * in.
     */
    private static void write(@NonNull okhttp3.internal.cache.DiskLruCache.Editor editor, @NonNull Buffer value, int index) throws IOException {
        try {
            try(Sink sink = editor.newSink(index)) {
                sink.write(value, value.size());
            }
        } finally {
            CloseableUtils.closeQuietly(value);
        }
    }

    @NonNull
    private static Buffer read(@NonNull Source source) throws IOException {
        // Keeps reading into one buffer until the source reports no more bytes, then returns
        // everything it read.
        Buffer buffer = new Buffer();

        for(long count = source.read(buffer, 1024); count > 0; count = source.read(buffer, count)) {
        }

        return buffer;
    }

    private static boolean isExpired(long expiration) {
        return ClockUtils.currentTimeMillis() > expiration;
    }

    private static long getExpiration(@NonNull okhttp3.internal.cache.DiskLruCache.Snapshot snapshot) throws IOException {
        try(Source source = snapshot.getSource(EXPIRATION_INDEX)) {
            Buffer buffer = read(source);
            try {
                return deserialize(buffer);
            } finally {
                CloseableUtils.closeQuietly(buffer);
            }
        }
    }

    /**
     * ObjectOutputStream adds a stream header and block framing around the 8 bytes of the long, so
     * only deserialize's ObjectInputStream can read the stored form back.
     */
    @NonNull
    private static Buffer serialize(long value) throws IOException {
        Buffer buffer = new Buffer();

        try(ObjectOutputStream out = new ObjectOutputStream(buffer.outputStream())) {
            out.writeLong(value);
        }

        return buffer;
    }

    private static long deserialize(@NonNull Buffer buffer) throws IOException {
        try(ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(buffer.inputStream()))) {
            return in.readLong();
        }
    }
}
