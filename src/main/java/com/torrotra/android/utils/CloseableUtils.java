package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

/**
 * Closes resources without letting a failure reach the caller.
 */
public class CloseableUtils {

    private CloseableUtils() {
    }

    /**
     * Null is ignored; a failure while closing is logged.
     */
    public static void closeQuietly(@Nullable AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Log.w(e, "Error while closing %s", closeable);
        }
    }
}
