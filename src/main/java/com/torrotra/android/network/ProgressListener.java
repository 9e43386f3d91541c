package com.torrotra.android.network;

/**
 * Told how many bytes of an upload have been written so far.
 */
public interface ProgressListener {

    void transferred(long bytes);
}
