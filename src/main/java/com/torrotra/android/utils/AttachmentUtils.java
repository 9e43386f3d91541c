package com.torrotra.android.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local files of attachments. They live in the app's cache directory and are handed out through
 * the app's file provider, encrypted with the key of their stream.
 */
public class AttachmentUtils {

    private static final String ATTACHMENTS_DIRECTORY = "attachments";

    private static final String CAMERA_DIRECTORY = "camera";

    private static final String CAMERA_MIME_TYPE = "image/jpeg";

    private AttachmentUtils() {
    }

    /**
     * Stores the decrypted bytes of a downloaded attachment, encrypted again, and returns the URI
     * to read them through; null when they could not be stored.
     */
    @Nullable
    public static Uri attachmentToUri(@NonNull Context context, @NonNull ContentKeyType contentKeyType,
                                      @NonNull Attachment attachment, @NonNull byte[] bytes) {
        // One directory per attachment, so attachments with the same name don't overwrite each
        // other.
        String directoryName = attachment.objectId != null ? attachment.objectId : attachment.fileId;
        File directory = FileUtils.createDirectory(
                new File(new File(context.getCacheDir(), ATTACHMENTS_DIRECTORY), String.valueOf(directoryName)));
        String fileName = attachment.name != null ? new File(attachment.name).getName() : String.valueOf(attachment.fileId);
        return FileUtils.bytesToUri(context, bytes, new File(directory, fileName), contentKeyType,
                String.valueOf(attachment.streamId), attachment.mimeType);
    }

    /**
     * The files that a picker returned: its data, or each item of its clip data.
     */
    @NonNull
    public static List<AttachmentFile> getAttachmentFiles(@Nullable Intent data) {
        List<AttachmentFile> attachmentFiles = new ArrayList<>();
        if (data == null) {
            return attachmentFiles;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    attachmentFiles.add(new AttachmentFile(uri));
                }
            }
        } else if (data.getData() != null) {
            attachmentFiles.add(new AttachmentFile(data.getData()));
        }
        return attachmentFiles;
    }

    /**
     * A new URI for the camera app to write a picture to, through the app's file provider.
     */
    @NonNull
    public static Uri getImageAttachmentEncryptedUri(@NonNull Context context) {
        File directory = FileUtils.createDirectory(new File(context.getCacheDir(), CAMERA_DIRECTORY));
        File file = new File(directory, "IMG_" + ClockUtils.currentTimeMillis() + ".jpg");
        return MimeTypedFileProvider.getUriForFile(context, AndroidUtils.getSymphonyFileProviderName(), file,
                CAMERA_MIME_TYPE);
    }

    /**
     * Deletes every attachment file of the cache directory.
     */
    public static void clearCache(@NonNull Context context) {
        FileUtils.deleteRecursively(new File(context.getCacheDir(), ATTACHMENTS_DIRECTORY));
        FileUtils.deleteRecursively(new File(context.getCacheDir(), CAMERA_DIRECTORY));
    }
}
