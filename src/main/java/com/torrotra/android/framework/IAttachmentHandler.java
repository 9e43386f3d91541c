package com.torrotra.android.framework;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Opens and shares downloaded attachments.
 */
public interface IAttachmentHandler {

    /**
     * Opens a local attachment in an app that can view its mime type.
     */
    void openAttachment(@NonNull Context context, @NonNull Uri localUri, @Nullable String mimeType);

    /**
     * Opens a local attachment in an app of the user's choice.
     */
    void openAttachmentInExternalApp(@NonNull Context context, @NonNull Uri localUri);

    /**
     * Sends a local file with an app that can send email.
     */
    void shareAttachmentInExternalApp(@NonNull Context context, @NonNull List<String> emailAddresses,
                                      @NonNull String subject, @NonNull String body,
                                      @NonNull Uri localUri, @NonNull String mimeType);

    boolean canOpenAttachmentInExternalApp();

    /**
     * @return true when images may be shown in the app's own photo viewer
     */
    boolean shouldUseEmbeddedViewerForImages();
}
