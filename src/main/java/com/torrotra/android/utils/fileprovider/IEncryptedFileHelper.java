/*
 * Every default treats content as unencrypted. Nothing is reported as encrypted, Uris come back
 * unchanged, the key is empty and the rotation id is 0, so an implementation only overrides what
 * it supports.
 */
package com.torrotra.android.utils.fileprovider;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converterObjects.ContentKeyType;

public interface IEncryptedFileHelper {

    default boolean isEncrypted(@NonNull Uri uri) {
        return false;
    }

    @NonNull
    default Uri addEncryptedParameters(@NonNull Uri uri, @NonNull ContentKeyType contentKeyType, @NonNull String streamId) {
        return uri;
    }

    @NonNull
    default Uri removeEncryptedParameters(@NonNull Uri uri) {
        return uri;
    }

    @NonNull
    default String getKeyFromEncryptedParameters(@NonNull Uri uri) {
        return "";
    }

    default long getRotationIdFromEncryptedParameters(@NonNull Uri uri) {
        return 0L;
    }
}
