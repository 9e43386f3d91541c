/*
 * Passes local attachments to other apps through Android intents: ACTION_VIEW for viewing,
 * directly or through a chooser, and ACTION_SEND through a chooser for sharing. Each intent grants
 * the receiving app read access to the URI, and each is started through
 * IntentUtils.startActivitySafely. Opening in another app is offered only when the app policy
 * allows sharing, and images always use the embedded viewer.
 */
package com.torrotra.android.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.IntentUtils;

import java.util.List;

/**
 * Default implementation of {@link IAttachmentHandler}: attachments go to other apps through view
 * and send intents, with read access granted on the attachment's URI.
 */
public class DefaultAttachmentHandler implements IAttachmentHandler {

    @Override
    public void openAttachment(@NonNull Context context, @NonNull Uri localUri, @Nullable String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With no mime type given, the content resolver's type is used; that lookup can also
        // return null, which leaves the type unset.
        intent.setDataAndType(localUri, mimeType != null ? mimeType : context.getContentResolver().getType(localUri));
        // Without this grant, the receiving app could not read a content URI that belongs to this
        // app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        IntentUtils.startActivitySafely(context, intent);
    }

    @Override
    public void openAttachmentInExternalApp(@NonNull Context context, @NonNull Uri localUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(localUri, context.getContentResolver().getType(localUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser makes the user pick the app each time; a null title gives the system's
        // default title.
        IntentUtils.startActivitySafely(context, Intent.createChooser(intent, null));
    }

    @Override
    public void shareAttachmentInExternalApp(@NonNull Context context, @NonNull List<String> emailAddresses,
                                             @NonNull String subject, @NonNull String body,
                                             @NonNull Uri localUri, @NonNull String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // EXTRA_EMAIL expects a String array, so the list is converted here.
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_STREAM, localUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        IntentUtils.startActivitySafely(context, Intent.createChooser(intent, null));
    }

    /**
     * Opening in another app is sharing, so it follows the app policy's sharing switch.
     */
    @Override
    public boolean canOpenAttachmentInExternalApp() {
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().sharing();
    }

    @Override
    public boolean shouldUseEmbeddedViewerForImages() {
        return true;
    }
}
