/*
 * Exposes the whole content of a Uri as a MediaDataSource for random-access reads, reading it into
 * memory once at construction.
 */
package com.torrotra.android.utils.image;

import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.IOUtils;

import java.io.FileNotFoundException;

public class UriMediaDataSource extends MediaDataSource {

    @Nullable
    private final byte[] bytes;

    public UriMediaDataSource(@NonNull Context context, @NonNull Uri uri) throws FileNotFoundException {
        bytes = IOUtils.readFully(context.getCacheDir(), uri);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Missing data or a missing buffer reads as end of stream.
        if (bytes == null || buffer == null) {
            return -1;
        }

        if (position >= bytes.length) {
            return -1;
        }

        if (position + size > bytes.length) {
            // Clamps the read to the end of the data: position 90, size 20 and length 100 copy 10
            // bytes.
            size -= (position + size) - bytes.length;
        }

        System.arraycopy(bytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() {
        // Returns -1, an unknown size, when nothing was read.
        return bytes != null ? bytes.length : -1;
    }

    @Override
    public void close() {}
}
