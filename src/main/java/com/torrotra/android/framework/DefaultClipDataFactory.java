/*
 * Builds clipboard data for copied messages, URLs and plain text, and recovers a message id from
 * clip data this class produced. A copied message carries its formatted text plus a content URI
 * ending in the encoded message id, and is tagged with both the plain-text MIME type and a private
 * one. getMessageIdFromClipData checks that private type and matches the URI before decoding the
 * id.
 */
package com.torrotra.android.framework;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.formatting.MessageFormatterChain;

/**
 * Default implementation of {@link IClipDataFactory}.
 */
public class DefaultClipDataFactory implements IClipDataFactory {

    private static final int COPY_MESSAGE_MATCH_CODE = 0;
    private static final String COPY_MESSAGE_URL_PATH = "copy_symphony_message";
    @VisibleForTesting
    public static final String COPY_MESSAGE_MIME_TYPE = "com.torrotra.android/COPY_SYMPHONY_MESSAGE";
    @VisibleForTesting
    public static final Uri COPY_MESSAGE_URI_BASE = Uri.withAppendedPath(Uri.parse("content://com.torrotra.android"), COPY_MESSAGE_URL_PATH);
    /**
     * Matches content URIs with this authority and exactly one segment after the copy path, giving
     * COPY_MESSAGE_MATCH_CODE for them and NO_MATCH otherwise.
     */
    private final static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH) {
        {
            addURI("com.torrotra.android", COPY_MESSAGE_URL_PATH + "/*", COPY_MESSAGE_MATCH_CODE);
        }
    };

    @NonNull
    @Override
    public ClipData createClipDataFromMessage(@NonNull final Message message) {
        // The non-interactable chain gives the rendered text only; a null result produces an item
        // with no text.
        final SpannableStringBuilder clipText = MessageFormatterChain.nonInteractableChain().format(message);
        final String clipTextString = clipText != null ? clipText.toString() : null;
        // Uri.encode escapes slashes in the id, keeping it a single path segment that the
        // one-segment wildcard accepts on the way back.
        final ClipData.Item item = new ClipData.Item(clipTextString, null, Uri.withAppendedPath(COPY_MESSAGE_URI_BASE, Uri.encode(message.messageId)));
        return new ClipData("Symphony Message", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN, COPY_MESSAGE_MIME_TYPE}, item);
    }

    @Nullable
    @Override
    public String getMessageIdFromClipData(@Nullable final ClipData clipData) {
        if (clipData == null) {
            return null;
        }

        // Clips without the private MIME type, such as text copied elsewhere, are rejected before
        // any item is read.
        if (!clipData.getDescription().hasMimeType(COPY_MESSAGE_MIME_TYPE)) {
            return null;
        }

        final ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return null;
        }

        Uri uri = item.getUri();
        return uri != null && URI_MATCHER.match(uri) == COPY_MESSAGE_MATCH_CODE ? Uri.decode(uri.getLastPathSegment()) : null;
    }

    @NonNull
    @Override
    public ClipData createClipDataFromUrl(@NonNull final String url, @NonNull final Context context) {
        final Uri uri = Uri.parse(url);
        return ClipData.newUri(context.getContentResolver(), "URI", uri);
    }

    @NonNull
    @Override
    public ClipData createClipDataFromPlainText(@Nullable final String title, @Nullable final String text) {
        return ClipData.newPlainText(title, text);
    }
}
