/*
 * Serves Picasso downloads from a shared disk cache first, then falls back to a synchronous GET
 * through the supplied HTTP client. Any status of 300 or more is rejected, and successful bodies
 * are stored in the cache with an expiry derived from the response's max age. Both the cache read
 * and the cache write depend on the network policy flags Picasso passes in.
 */
package com.torrotra.android.utils.image;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.HttpUtils;
import com.torrotra.android.utils.cache.DiskLruCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Downloader} which uses our instance of {@link Client} and {@link DiskLruCache} to
 * load resources.
 */
class CacheClientDownloader implements Downloader {
    @NonNull
    private final Client mClient;

    @NonNull
    private final DiskLruCache mDiskLruCache;

    public CacheClientDownloader(@NonNull Client client, @NonNull DiskLruCache diskLruCache) {
        mClient = client;
        mDiskLruCache = diskLruCache;
    }

    @NonNull
    @Override
    public Downloader.Response load(@NonNull Uri uri, int networkPolicy) throws IOException {
        // First try to load from cache if allowed
        if (NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
            InputStream cachedEntry = mDiskLruCache.get(uri.toString());
            if (cachedEntry != null) {
                // A cache hit is marked as cached and reports -1 as its length, meaning the size
                // is unknown.
                return new Response(cachedEntry, true, -1L);
            }
        }

        // Otherwise load from http client
        Request request = new Request("GET", null, uri, null, null);

        com.torrotra.android.network.http.Response response = mClient.performSyncRequest(request);

        int code = response.getStatusCode();
        // Any redirect, client or server status (300 and above) aborts the load, with the status
        // code passed as both the message and the code.
        if (code >= 300) {
            // Report the failing status code to Picasso as a ResponseException
            throw new ResponseException(Integer.toString(code), networkPolicy, code);
        }

        byte[] body = response.getBody();
        InputStream httpStream = new ByteArrayInputStream(body);

        // Save in cache
        if (NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
            long maxAge = HttpUtils.getMaxAge(response);
            // Responses without a positive max age are never written to the cache.
            if (maxAge > 0) {
                mDiskLruCache.put(uri.toString(), httpStream, getExpiration(maxAge));
            }
        }

        return new Response(httpStream, false, body != null ? body.length : -1L);
    }

    @Override
    public void shutdown() {

    }

    /**
     * Expiry is the current ClockUtils time plus the max age in milliseconds, so a max age of 60
     * seconds adds 60000.
     */
    private static long getExpiration(long maxAgeSeconds) {
        return ClockUtils.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAgeSeconds);
    }
}
