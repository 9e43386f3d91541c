/*
 * Wraps an okhttp3.Response for the generic Response interface. Status, headers, message and
 * success delegate directly. The body is read on first access and cached for later calls.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.modules.logging.Log;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * OKHttp-based implementation of the {@link Response} interface
 */
public class OkHttpResponse implements Response {

    private okhttp3.Response mResponse;
    /**
     * volatile so a body cached by one thread is visible to others.
     */
    private volatile byte[] mBody;

    public OkHttpResponse(okhttp3.Response response) {
        this.mResponse = response;
    }

    @Override
    public int getStatusCode() {
        return mResponse.code();
    }

    @NonNull
    @Override
    public Map<String, List<String>> getHeaders() {
        // OkHttp's toMultimap lowercases header names, so callers should look up keys in
        // lowercase.
        return mResponse.headers().toMultimap();
    }

    @Nullable
    @Override
    public byte[] getBody() {
        // After a successful read, later calls return the cached bytes without touching the
        // consumed stream. A failed read is logged locally and remotely and returns null. The body
        // is closed either way.
        if (mBody == null) {
            ResponseBody body = mResponse.body();
            if (body != null) {
                try {
                    mBody = body.bytes();
                } catch (Exception e) {
                    Log.e(e, "Could not read response body");
                    RemoteLogging.logException(e);
                } finally {
                    CloseableUtils.closeQuietly(body);
                }
            }
        }
        return mBody;
    }

    @Override
    public boolean isSuccessful() {
        // True for status codes 200 to 299.
        return mResponse.isSuccessful();
    }

    @Override
    public String toString() {
        return mResponse.toString();
    }

    @NonNull
    @Override
    public String getMessage() {
        return mResponse.message();
    }
}
