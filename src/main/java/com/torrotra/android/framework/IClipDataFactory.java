package com.torrotra.android.framework;

import android.content.ClipData;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;

/**
 * Builds the clips the app copies to the clipboard, and reads a copied message back.
 */
public interface IClipDataFactory {

    @NonNull
    ClipData createClipDataFromMessage(@NonNull Message message);

    @Nullable
    String getMessageIdFromClipData(@Nullable ClipData clipData);

    @NonNull
    ClipData createClipDataFromUrl(@NonNull String url, @NonNull Context context);

    @NonNull
    ClipData createClipDataFromPlainText(@Nullable String title, @Nullable String text);
}
