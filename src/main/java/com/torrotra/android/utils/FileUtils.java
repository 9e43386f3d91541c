package com.torrotra.android.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.fileprovider.IEncryptedFileHelper;
import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider;
import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * All FileUtils methods
 */
public class FileUtils {
    private FileUtils() {}

    @NonNull
    static public File createDirectory(@NonNull File directory) {
        // Returns the directory even when it could not be created. The failure is only logged, so
        // callers must check exists().
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e("Failed to create directory '%s'", directory);
        }

        return directory;
    }

    static public boolean deleteFileSafely(@NonNull String filePath) {
        return deleteFileSafely(new File(filePath));
    }

    static public boolean deleteFileSafely(@NonNull File file) {
        try {
            // A missing file gives false. So does any exception, which is logged at debug level
            // and not rethrown.
            return file.exists() && file.delete();
        } catch (Exception e) {
            Log.d(e, "Failed to delete file");
        }
        return false;
    }

    /**
     * Recursively delete all files in directory and the directory itself.
     *
     * @param file        A file or directory
     * @return            <code>true</code> if delete was successful.
     */
    static public boolean deleteRecursively(@NonNull File file) {
        return deleteRecursively(file, true);
    }

    /**
     * Recursively delete all files in directory and the directory itself.
     *
     * @param file           A file or directory
     * @param deleteBaseFile Whether to delete the directory itself. Is ignored for files.
     * @return               <code>true</code> if delete was successful.
     */
    static public boolean deleteRecursively(@NonNull File file, boolean deleteBaseFile) {
        // Children are always removed together with their own directories, since the recursive
        // call uses the one-argument form. deleteBaseFile affects only the top level, and an empty
        // directory kept with deleteBaseFile false returns true.
        boolean success = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps deleting the remaining children after a failure, while still
                    // reporting false.
                    success &= deleteRecursively(child);
                }
            }

            // The directory is removed only when every child went, since File.delete fails on a
            // non-empty directory.
            if (deleteBaseFile && success) {
                success = deleteFileSafely(file);
            }
        } else {
            success = deleteFileSafely(file);
        }

        return success;
    }

    /**
     * Convert a byte array to an encrypted uri, add the encryption parameters and store it as a file.
     *
     * @param context         The context (standard Android requirement)
     * @param fileData        The byte array to convert.
     * @param basePath        The file the encrypted data will be stored in.
     * @param contentKeyType  The type of the stream (Raw Stream or Public Stream)
     * @param streamId        The stream ID to use for encrypting the byte[].
     * @param attachmentType  The mime type associated with attachment
     *
     * @return The encrypted uri.
     */
    @Nullable
    static public Uri bytesToUri(@NonNull Context context,
                                 @NonNull byte[] fileData,
                                 @NonNull File basePath,
                                 @NonNull ContentKeyType contentKeyType,
                                 @NonNull String streamId,
                                 String attachmentType) {

        // The whole array is encrypted and written to basePath. Null is returned when reading,
        // encrypting or writing fails.
        InputStream inputStream = null;

        try {
            inputStream = new ByteArrayInputStream(fileData);
            return inputStreamToUri(context, inputStream, basePath, contentKeyType, streamId, attachmentType);
        } finally {
            CloseableUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Convert an external uri to an encrypted uri, add the encryption parameters and store it as an encrypted file.
     * The file will be stored in the cache directory of the device.
     * The original attachment file will not be deleted.
     *
     * @param context         The context (standard Android requirement)
     * @param inputUri        The external uri to convert.
     * @param filename        The name of the resulted encrypted file.
     * @param contentKeyType  The type of the stream (Raw Stream or Public Stream)
     * @param streamId        The stream ID to use for encrypting the file.
     *
     * @return The encrypted uri.
     */
    @Nullable
    static public Uri externalUriToInternalUri(@NonNull Context context,
                                               @NonNull Uri inputUri,
                                               @NonNull String filename,
                                               @NonNull ContentKeyType contentKeyType,
                                               @NonNull String streamId) {
        // Get the type of the resource that the uri is pointing to
        String mimeType = context.getContentResolver().getType(inputUri);

        // SecurityException is caught too, since the provider may refuse access to the URI. Both
        // cases give null.
        InputStream inputStream;
        try {
            // Load the file into an InputStream
            inputStream = context.getContentResolver().openInputStream(inputUri);
        } catch (IOException | SecurityException e) {
            Log.e(e, "Error getting input stream");
            return null;
        }

        // openInputStream can return null for some providers.
        if (inputStream == null) {
            return null;
        }

        // The encrypted copy goes into the cache directory under the given name, and a file
        // already there with that name is overwritten.
        try {
            // Convert the InputStream to an encrypted uri
            File outputFile = new File(context.getCacheDir(), filename);
            return inputStreamToUri(context, inputStream, outputFile, contentKeyType, streamId, mimeType);
        } finally {
            CloseableUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Convert an InputStream to an encrypted uri, add the encryption parameters and store it as a file.
     *
     * @param context          The context (standard Android requirement)
     * @param inputStream      The InputStream to encrypt
     * @param file             The file the encrypted data is written to
     * @param contentKeyType   The type of the stream (Raw Stream or Public Stream)
     * @param streamId         The stream ID to use for encrypting the byte[]
     * @param attachmentType   The mime type associated with attachment
     */
    @Nullable
    private static Uri inputStreamToUri(@NonNull Context context,
                                        @NonNull InputStream inputStream,
                                        @NonNull File file,
                                        @NonNull ContentKeyType contentKeyType,
                                        @NonNull String streamId,
                                        @Nullable String attachmentType) {
        // The URI is built first and carries the encryption parameters, so a later reader can find
        // the key from the URI alone. It is returned only after the encrypted bytes are written.
        Uri streamUri =
                MimeTypedFileProvider.getUriForFile(context,
                        AndroidUtils.getSymphonyFileProviderName(),
                        file,
                        attachmentType);

        IEncryptedFileHelper encryptedFileHelper = BaseApp.getCoreComponentFactory().getEncryptedFileHelper();
        streamUri = encryptedFileHelper.addEncryptedParameters(streamUri, contentKeyType, streamId);

        FileOutputStream fileOutputStream = null;

        try {
            // The whole stream is held in memory before encryption.
            byte[] bytes = IOUtils.readFully(inputStream);
            if (bytes == null) {
                return null;
            }

            // The same rotation id selects the key and is passed to encrypt, so the data and key
            // stay in step.
            long rotationId = DataServer.instance().getRotationIdForStream(streamId);
            // Encrypt the byte[] of the inputStream.
            bytes = CryptoHelper.encrypt(bytes,
                    DataServer.instance().getContentKeyForStream(contentKeyType, streamId, rotationId),
                    rotationId);
            if (bytes == null) {
                return null;
            }

            // Save the encrypted byte[] into the file
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
        } catch (IOException e) {
            Log.e(e, "Error generating new file name");
            return null;
        } finally {
            CloseableUtils.closeQuietly(fileOutputStream);
        }

        return streamUri;
    }
}
