/*
 * Serves files whose Uris carry encryption parameters by encrypting or decrypting them on the fly,
 * and passes every other Uri to MimeTypedFileProvider unchanged. For an encrypted Uri, the key and
 * rotation id come from the helper, and the file itself is opened through the Uri with its query
 * removed. A pipe is created, and a transfer thread moves the file's bytes through the cipher into
 * one end while the caller gets the other end. Only the exact modes "r" and "w" are accepted.
 */
package com.torrotra.android.utils.fileprovider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.CloseableUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptedFileProvider extends MimeTypedFileProvider {
    private static final String READ_MODE = "r";
    private static final String WRITE_MODE = "w";

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Only the exact string "r" counts as read mode. intercept runs before the encryption
        // check, so plain Uris pass through it too.
        boolean readMode = READ_MODE.equals(mode);
        UriThreadLocker.intercept(uri, readMode);

        IEncryptedFileHelper encryptedFileHelper = BaseApp.getCoreComponentFactory().getEncryptedFileHelper();
        if(!encryptedFileHelper.isEncrypted(uri)) {
            return super.openFile(uri, mode);
        }

        // The key and rotation id are taken from the original Uri, because the plain Uri below no
        // longer has the parameters.
        String key = encryptedFileHelper.getKeyFromEncryptedParameters(uri);
        long rotationId = encryptedFileHelper.getRotationIdFromEncryptedParameters(uri);

        Uri plainUri = encryptedFileHelper.removeEncryptedParameters(uri);

        ParcelFileDescriptor[] pipe;
        try {
            // A reliable pipe lets the transfer thread report a failure to the caller through
            // closeWithError instead of a silent end of data.
            pipe = ParcelFileDescriptor.createReliablePipe();
        } catch(IOException ex) {
            throw new IllegalStateException("Failed to create pipe", ex);
        }

        // Index 0 is the read end and index 1 the write end.
        ParcelFileDescriptor inputDescriptor = pipe[0];
        ParcelFileDescriptor outputDescriptor = pipe[1];

        // handle read mode
        if(readMode) {
            // In read mode the thread reads the file, decrypts it and writes into the pipe's write
            // end, while the caller reads plain bytes from the read end.
            ParcelFileDescriptor fileDescriptor = openFileOrClosePipe(plainUri, READ_MODE, pipe);
            InputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
            OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(outputDescriptor);

            UriThreadLocker.Read threadLocker = new UriThreadLocker.Read(uri, plainUri);
            new EncryptedTransferThread.Read(threadLocker, key, inputStream, outputStream, outputDescriptor).start();

            return inputDescriptor;
        }

        // handle write mode
        if(WRITE_MODE.equals(mode)) {
            // In write mode the caller writes plain bytes into the write end, and the thread reads
            // them from the read end, encrypts them and writes them to the file.
            ParcelFileDescriptor fileDescriptor = openFileOrClosePipe(plainUri, WRITE_MODE, pipe);
            InputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(inputDescriptor);
            OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);

            UriThreadLocker.Write threadLocker = new UriThreadLocker.Write(uri, plainUri);
            new EncryptedTransferThread.Write(threadLocker, rotationId, key, inputStream, outputStream, inputDescriptor).start();

            return outputDescriptor;
        }

        // Any other mode, such as "rw" or "wt", closes both pipe ends before throwing.
        closePipe(pipe);
        throw new IllegalStateException(String.format("Cannot handle mode: %s with regard to encrypted file: %s", mode, uri));
    }

    private static void closePipe(ParcelFileDescriptor[] pipe) {
        for(ParcelFileDescriptor descriptor : pipe) {
            CloseableUtils.closeQuietly(descriptor);
        }
    }

    @NonNull
    private ParcelFileDescriptor openFileOrClosePipe(@NonNull Uri uri, @NonNull String mode, ParcelFileDescriptor[] pipe) throws FileNotFoundException {
        try {
            return openNonNullFile(uri, mode);
        } catch(FileNotFoundException | RuntimeException ex) {
            closePipe(pipe);
            throw ex;
        }
    }

    @NonNull
    private ParcelFileDescriptor openNonNullFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // A null descriptor from the superclass becomes a FileNotFoundException carrying the Uri's
        // path, so callers only ever get a usable descriptor or an exception.
        ParcelFileDescriptor descriptor = super.openFile(uri, mode);
        if(descriptor == null) {
            throw new FileNotFoundException(uri.getPath());
        }
        return descriptor;
    }
}
