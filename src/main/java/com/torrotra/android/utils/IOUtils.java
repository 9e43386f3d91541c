package com.torrotra.android.utils;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.fileprovider.IEncryptedFileHelper;
import com.torrotra.modules.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Collection of input/output methods.
 */
@SuppressWarnings("WeakerAccess")
public class IOUtils {
    private static final String ATTACHMENT_CACHE_PATH = "/attachments_cache";

    /**
     * Read a stream fully into a byte array.<br/>
     * Warning, this does <strong>NOT</strong> close the stream.
     *
     * @param in    The input stream.
     * @return      The data of <code>in</code> inside a byte array.
     */
    @Nullable
    static public byte[] readFully(@Nullable InputStream in) {
        // A null stream and a read error both give null, while an empty stream gives an empty
        // array.
        if (in == null) {
            return null;
        }

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            copy(in, bout);
            return bout.toByteArray();
        } catch (IOException e) {
            Log.e(e);
        } finally {
            CloseableUtils.closeQuietly(bout);
        }
        return null;
    }

    /**
     * Read a file inside a directory fully into a byte array.
     *
     * @param baseDirectory The base directory where the file is located.
     * @param streamUri     The partial uri pointing to the file inside the directory.
     * @return              The data of the file inside a byte array.
     */
    @Nullable
    public static byte[] readFully(@NonNull File baseDirectory, @NonNull Uri streamUri) {
        String path = streamUri.getPath();
        // Only paths under the cache prefix are served, e.g. "/attachments_cache/a/b" resolves to
        // "/a/b" under baseDirectory.
        if (path == null || !path.startsWith(ATTACHMENT_CACHE_PATH)) {
            return null;
        }

        path = path.replace(ATTACHMENT_CACHE_PATH, "");
        File inputFile = new File(baseDirectory, path);
        // The canonical check rejects paths that climb out through ".." or symlinks, e.g.
        // "/attachments_cache/../x".
        if (!isInsideDirectory(baseDirectory, inputFile) || !inputFile.exists()) {
            return null;
        }

        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(inputFile);
        } catch (FileNotFoundException e) {
            return null;
        }

        byte[] encryptedData = IOUtils.readFullyAndClose(inputStream);
        if (encryptedData == null) {
            return null;
        }

        IEncryptedFileHelper encryptedFileHelper = BaseApp.getCoreComponentFactory().getEncryptedFileHelper();
        // Only URIs carrying encryption parameters are decrypted, with the key taken from those
        // parameters. Others return the bytes as stored.
        if (encryptedFileHelper.isEncrypted(streamUri)) {
            return CryptoHelper.decrypt(encryptedData, encryptedFileHelper.getKeyFromEncryptedParameters(streamUri));
        }
        return encryptedData;
    }

    private static boolean isInsideDirectory(@NonNull File directory, @NonNull File file) {
        try {
            String basePath = directory.getCanonicalPath();
            // The trailing separator stops "/data/cache" from accepting "/data/cache2/x". A path
            // that cannot be resolved counts as outside.
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Read a stream fully into a byte array <strong>and close it</strong>.
     *
     * @param in    The input stream.
     * @return      The data of <code>in</code> inside a byte array.
     */
    @Nullable
    public static byte[] readFullyAndClose(@Nullable InputStream in) {
        try {
            return readFully(in);
        } finally {
            CloseableUtils.closeQuietly(in);
        }
    }

    /**
     * Copy data from <code>in</code> to <code>out</code>.<br/>
     * Warning, this does <strong>NOT</strong> close the streams.
     *
     * @param in    The input stream.
     * @param out   The output stream.
     * @throws IOException
     */
    static public void copy(@Nullable InputStream in, @Nullable OutputStream out) throws IOException {
        if (in == null || out == null) {
            return;
        }

        // Reads in 1 KB chunks until read returns -1. Neither stream is closed here.
        byte[] buf = new byte[1024];
        int c;
        while((c = in.read(buf)) != -1) {
            out.write(buf, 0, c);
        }
    }
}
