package com.torrotra.android.utils.fileprovider;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.IOUtils;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the entire input into memory, transforms it, writes it in one call, then closes both
 * streams and releases the lock.
 */
public abstract class EncryptedTransferThread extends Thread {
    @NonNull
    private final InputStream inputStream;
    @NonNull
    private final OutputStream outputStream;
    @NonNull
    private final UriThreadLocker threadLocker;
    /** This thread's end of the reliable pipe, which tells the other end of a failure. */
    @NonNull
    private final ParcelFileDescriptor pipeEnd;

    private EncryptedTransferThread(@NonNull String name, @NonNull UriThreadLocker threadLocker, @NonNull InputStream inputStream, @NonNull OutputStream outputStream, @NonNull ParcelFileDescriptor pipeEnd) {
        super(name);
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.pipeEnd = pipeEnd;

        this.threadLocker = threadLocker;
        // The lock is taken on the constructing thread and released only at the end of run(). An
        // instance that is never started keeps its lock.
        this.threadLocker.lock();

        // A daemon thread does not keep the process alive.
        setDaemon(true);
    }

    @Override
    public final void run() {
        try {
            byte[] bytes = IOUtils.readFully(inputStream);
            // When read or transform yields null, nothing is written and the pipe's other end is
            // told of the failure. The streams are still closed and the lock released in finally.
            if (bytes == null) {
                signalFailure("Cannot read the data to transfer");
                return;
            }

            bytes = manipulateBytes(bytes);
            if (bytes == null) {
                signalFailure("Cannot encrypt or decrypt the data to transfer");
                return;
            }

            try {
                outputStream.write(bytes);
            } catch (IOException ex) {
                Log.e(ex);
                signalFailure(String.valueOf(ex));
            }
        } finally {
            CloseableUtils.closeQuietly(inputStream);
            CloseableUtils.closeQuietly(outputStream);

            threadLocker.unlock();
        }
    }

    /**
     * Closes this thread's end of the pipe with the error: a reader at the other end gets it as an
     * IOException at the end of the data, a writer through checkError while its end is open.
     */
    private void signalFailure(@NonNull String message) {
        try {
            pipeEnd.closeWithError(message);
        } catch (IOException ex) {
            Log.e(ex);
        }
    }

    @Nullable
    public abstract byte[] manipulateBytes(@NonNull byte[] bytes);

    public static class Write extends EncryptedTransferThread {
        private final long rotationId;

        @NonNull
        private final String keyHash;

        public Write(@NonNull UriThreadLocker.Write threadLocker, long rotationId, @NonNull String keyHash, @NonNull InputStream inputStream, @NonNull OutputStream outputStream, @NonNull ParcelFileDescriptor pipeEnd) {
            super("Write Transfer Thread", threadLocker, inputStream, outputStream, pipeEnd);
            this.rotationId = rotationId;
            this.keyHash = keyHash;
        }

        @Nullable
        @Override
        public final byte[] manipulateBytes(@NonNull byte[] bytes) {
            // Encryption needs the rotation id; decryption uses only the key.
            return CryptoHelper.encrypt(bytes, keyHash, rotationId);
        }
    }

    public static class Read extends EncryptedTransferThread {
        @NonNull
        private final String keyHash;

        public Read(@NonNull UriThreadLocker.Read threadLocker, @NonNull String keyHash, @NonNull InputStream inputStream, @NonNull OutputStream outputStream, @NonNull ParcelFileDescriptor pipeEnd) {
            super("Read Transfer Thread", threadLocker, inputStream, outputStream, pipeEnd);
            this.keyHash = keyHash;
        }

        @Nullable
        @Override
        public final byte[] manipulateBytes(@NonNull byte[] bytes) {
            return CryptoHelper.decrypt(bytes, keyHash);
        }
    }
}
