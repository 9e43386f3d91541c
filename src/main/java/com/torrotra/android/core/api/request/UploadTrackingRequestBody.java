/*
 * An OkHttp request body that streams an in-memory byte array to the sink in 2 KB steps and
 * reports each step to a ProgressListener. contentLength and writeTo agree on a null array: the
 * length is 0 and nothing is written.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.ProgressListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadTrackingRequestBody extends RequestBody
{

    /**
     * The most bytes moved per read, 2048.
     */
    private static final int SEGMENT_SIZE = 2 * 1024;

    @Nullable
    private final byte[] file;

    @NonNull
    private final ProgressListener progressListener;

    @NonNull
    private final String contentType;

    public UploadTrackingRequestBody(@Nullable byte[] file, @NonNull String contentType, @NonNull ProgressListener progressListener)
    {
        this.file = file;
        this.contentType = contentType;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength()
    {
        return file != null ? file.length : 0;
    }

    @Override
    @Nullable
    public MediaType contentType()
    {
        // OkHttp's MediaType.parse returns null for a malformed string, and this method passes
        // that null on.
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(@NonNull BufferedSink bufferedSink) throws IOException
    {
        if (file == null)
        {
            return;
        }
        long read;
        try (Source source = Okio.source(new ByteArrayInputStream(file)))
        {
            // Each read moves up to SEGMENT_SIZE bytes into the sink's buffer, and flush pushes
            // them out before progress is reported, so the listener only counts bytes already
            // handed on. A 5000-byte array reports 2048, 2048 and 904, then read returns -1.
            while ((read = source.read(bufferedSink.buffer(), SEGMENT_SIZE)) != -1)
            {
                bufferedSink.flush();
                progressListener.transferred(read);
            }
        }
    }

}
