package com.torrotra.android.host;

import android.os.ParcelFileDescriptor;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * The device's pipes (ParcelFileDescriptor.createPipe, createReliablePipe), which Robolectric makes of a
 * plain file, where a read that starts before the writer has written sees the end of the file. As on a
 * device, the read end waits for the writer and ends where the writer closed, and a pipe has no size.
 * (The ends stay a file: the JDK's FileInputStream, unlike the device's, can't skip on an OS pipe.)
 * Installed for every test by src/test/resources/robolectric.properties; in Java, as a Kotlin shadow
 * can't declare the static createPipe that hides its base's.
 */
@Implements(ParcelFileDescriptor.class)
public class DevicePipe extends ShadowParcelFileDescriptor {
    /** The write end of each pipe, by its read end (their file descriptors, which go with them when parcelled). */
    private static final Map<FileDescriptor, FileDescriptor> WRITERS = Collections.synchronizedMap(new WeakHashMap<>());

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        ParcelFileDescriptor[] ends = ShadowParcelFileDescriptor.createPipe();
        WRITERS.put(ends[0].getFileDescriptor(), ends[1].getFileDescriptor());
        return ends;
    }

    @Implementation
    protected static ParcelFileDescriptor[] createReliablePipe() throws IOException {
        return createPipe();
    }

    @Implementation
    @Override
    protected FileDescriptor getFileDescriptor() {
        FileDescriptor fd = super.getFileDescriptor();
        FileDescriptor writer = WRITERS.get(fd);
        while (writer != null && writer.valid()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return fd;
    }

    @Implementation
    @Override
    protected long getStatSize() {
        FileDescriptor fd = super.getFileDescriptor();
        return WRITERS.containsKey(fd) || WRITERS.containsValue(fd) ? -1 : super.getStatSize();
    }
}
