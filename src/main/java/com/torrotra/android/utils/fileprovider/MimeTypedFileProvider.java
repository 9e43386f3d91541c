package com.torrotra.android.utils.fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * To guarantee right mime type to be passed to viewers.
 */
public class MimeTypedFileProvider extends FileProvider {
    /**
     * Read back by getType. The value is returned exactly as appended, with no validation.
     */
    private static final String QUERY_PARAM_MIME_TYPE = "mimeType";

    /**
     * Passes mimeType to {@link MimeTypedFileProvider#getType(android.net.Uri)} method.
     * @param context Context to operate within.
     * @param authority authorities of file providers
     * @param file actual file to be provided
     * @param mimeType mime type of the file
     * @return generated uri including mime type
     */
    @NonNull
    public static Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file, @Nullable String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        // without a mime type, getType falls back to the type derived from the file
        if (mimeType == null) {
            return uri;
        }
        return uri
                .buildUpon()
                .appendQueryParameter(QUERY_PARAM_MIME_TYPE, mimeType)
                .build();
    }

    /**
     * Extracts mime type from query parameter.
     * @param uri Uri for which the mime type is needed.
     * @return extracted mime type from uri. If uri doesn't contain mime type - the type derived by {@link FileProvider} from the original file.
     */
    @Override
    public final String getType(@NonNull Uri uri) {
        // A mimeType query parameter overrides the type FileProvider derives from the file name.
        // getType is final, so subclasses such as EncryptedFileProvider keep this lookup.
        String type = uri.getQueryParameter(QUERY_PARAM_MIME_TYPE);
        if (type != null) {
            return type;
        }

        return super.getType(uri);
    }
}
