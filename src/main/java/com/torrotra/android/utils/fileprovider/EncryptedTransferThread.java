package com.torrotra.android.utils.fileprovider;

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

    private EncryptedTransferThread(@NonNull String name, @NonNull UriThreadLocker threadLocker, @NonNull InputStream inputStream, @NonNull OutputStream outputStream) {
        super(name);
        this.inputStream = inputStream;
        this.outputStream = outputStream;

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
            // When read or transform yields null, nothing is written. The streams are still closed
            // and the lock released in finally.
            if (bytes == null) {
                return;
            }

            bytes = manipulateBytes(bytes);
            if (bytes == null) {
                return;
            }

            try {
                outputStream.write(bytes);
            } catch (IOException ex) {
                // A write failure is only logged, and the other side sees the stream close.
                Log.e(ex);
            }
        } finally {
            CloseableUtils.closeQuietly(inputStream);
            CloseableUtils.closeQuietly(outputStream);

            threadLocker.unlock();
        }
    }

    @Nullable
    public abstract byte[] manipulateBytes(@NonNull byte[] bytes);

    public static class Write extends EncryptedTransferThread {
        private final long rotationId;

        @NonNull
        private final String keyHash;

        public Write(@NonNull UriThreadLocker.Write threadLocker, long rotationId, @NonNull String keyHash, @NonNull InputStream inputStream, @NonNull OutputStream outputStream) {
            super("Write Transfer Thread", threadLocker, inputStream, outputStream);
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

        public Read(@NonNull UriThreadLocker.Read threadLocker, @NonNull String keyHash, @NonNull InputStream inputStream, @NonNull OutputStream outputStream) {
            super("Read Transfer Thread", threadLocker, inputStream, outputStream);
            this.keyHash = keyHash;
        }

        @Nullable
        @Override
        public final byte[] manipulateBytes(@NonNull byte[] bytes) {
            return CryptoHelper.decrypt(bytes, keyHash);
        }
    }
}
