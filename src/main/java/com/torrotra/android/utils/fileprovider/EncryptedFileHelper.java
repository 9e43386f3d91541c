/*
 * Marks content Uris as encrypted through query parameters and later reads those parameters back
 * to find the key and rotation id for the content. addEncryptedParameters records a flag, the
 * content key type and the stream id. The getters then ask DataServer for the key and rotation id
 * that match that type and stream. Deprecated testing parameters carry a key and rotation id
 * directly and bypass DataServer.
 */
package com.torrotra.android.utils.fileprovider;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.utils.NumberUtils;

import java.util.Objects;

public class EncryptedFileHelper implements IEncryptedFileHelper {
    // query parameter names

    private static final String QUERY_PARAM_ENCRYPTED = "encrypted";
    /**
     * The value is written with toString and parsed back with ContentKeyType.valueOf, which
     * accepts only a constant's exact name.
     */
    private static final String QUERY_PARAM_CONTENT_KEY_TYPE = "contentKeyType";
    private static final String QUERY_PARAM_STREAM_ID = "streamId";

    /**
     * These three testing parameters are written only by addTestParameters and take precedence
     * over the normal parameters whenever useTestingParams is true.
     */
    @Deprecated
    private static final String QUERY_PARAM_USE_TESTING_PARAMS = "useTestingParams";
    @Deprecated
    private static final String QUERY_PARAM_TEST_KEY = "testKey";
    @Deprecated
    private static final String QUERY_PARAM_TEST_ROTATION_ID = "testRotationId";

    @Override
    public boolean isEncrypted(@NonNull Uri uri) {
        // A missing parameter counts as not encrypted, and so do the values "false" and "0".
        return uri.getBooleanQueryParameter(QUERY_PARAM_ENCRYPTED, false);
    }

    @Override
    @NonNull
    public Uri addEncryptedParameters(@NonNull Uri uri, @NonNull ContentKeyType contentKeyType, @NonNull String streamId) {
        // appendQueryParameter adds to the query without replacing anything, so tagging a Uri
        // twice leaves duplicate parameters, and getQueryParameter returns the first one.
        return uri.buildUpon()
                .appendQueryParameter(QUERY_PARAM_ENCRYPTED, String.valueOf(true))
                .appendQueryParameter(QUERY_PARAM_CONTENT_KEY_TYPE, contentKeyType.toString())
                .appendQueryParameter(QUERY_PARAM_STREAM_ID, streamId)
                .build();
    }

    @Override
    @NonNull
    public Uri removeEncryptedParameters(@NonNull Uri uri) {
        // Every query parameter is dropped, not only the ones added here, so the result is the
        // bare Uri path.
        return uri.buildUpon()
                .clearQuery()
                .build();
    }

    @Override
    @NonNull
    public String getKeyFromEncryptedParameters(@NonNull Uri uri) {
        if(uri.getBooleanQueryParameter(QUERY_PARAM_USE_TESTING_PARAMS, false)) {
            // In testing mode a missing testKey throws NullPointerException instead of returning
            // an empty string.
            return Objects.requireNonNull(uri.getQueryParameter(QUERY_PARAM_TEST_KEY));
        }

        ContentKeyType contentKeyType = getContentKeyTypeFromEncryptedParameters(uri);
        // A missing content key type or stream id yields an empty key and skips the DataServer
        // lookup.
        if(contentKeyType == null) {
            return "";
        }

        String streamId = getStreamIdFromEncryptedParameters(uri);
        if(streamId == null) {
            return "";
        }

        // The rotation id is looked up again from the same Uri, so the key always matches the
        // rotation it is fetched for.
        long rotationId = getRotationIdFromEncryptedParameters(uri);

        return DataServer.instance().getContentKeyForStream(contentKeyType, streamId, rotationId);
    }

    @Override
    public long getRotationIdFromEncryptedParameters(@NonNull Uri uri) {
        if(uri.getBooleanQueryParameter(QUERY_PARAM_USE_TESTING_PARAMS, false)) {
            return NumberUtils.parseLongSafely(uri.getQueryParameter(QUERY_PARAM_TEST_ROTATION_ID));
        }

        // Unlike the key lookup, this passes the stream id on even when it is null.
        String streamId = getStreamIdFromEncryptedParameters(uri);

        return DataServer.instance().getRotationIdForStream(streamId);
    }

    @Nullable
    private ContentKeyType getContentKeyTypeFromEncryptedParameters(@NonNull Uri uri) {
        String contentKeyType = uri.getQueryParameter(QUERY_PARAM_CONTENT_KEY_TYPE);
        if(contentKeyType == null) {
            return null;
        }

        // An unknown name makes valueOf throw IllegalArgumentException.
        return ContentKeyType.valueOf(contentKeyType);
    }

    @Nullable
    private String getStreamIdFromEncryptedParameters(@NonNull Uri uri) {
        return uri.getQueryParameter(QUERY_PARAM_STREAM_ID);
    }

    /**
     * Generates mocked encrypted Uri {@link android.net.Uri} with test parameters.
     * @param uri {@link android.net.Uri} to be modified
     * @param testKey test key to be used for encryption
     * @param testRotationId test rotation id to be used for encryption
     * @return modified encrypted Uri {@link android.net.Uri}
     */
    @NonNull
    @VisibleForTesting
    @Deprecated
    public static Uri addTestParameters(@NonNull Uri uri, @NonNull String testKey, long testRotationId) {
        // No content key type or stream id is added, so both getters must take their testing
        // branches for this Uri.
        return uri.buildUpon()
                .appendQueryParameter(QUERY_PARAM_ENCRYPTED, String.valueOf(true))
                .appendQueryParameter(QUERY_PARAM_USE_TESTING_PARAMS, String.valueOf(true))
                .appendQueryParameter(QUERY_PARAM_TEST_KEY, testKey)
                .appendQueryParameter(QUERY_PARAM_TEST_ROTATION_ID, String.valueOf(testRotationId))
                .build();
    }
}
